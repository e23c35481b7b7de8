/*
 * Resets a poem cell's text view to its default background, but only while that view is not
 * selected.
 */
package app.poem

import tech.velvivan.jalrivia.teacher.R

class SelectedBackgroundUpdater(val holder: PoemAdapter.PoemViewHolder) : Runnable {
    override fun run() {
        if (!holder.textView.isSelected) {
            holder.textView.setBackgroundResource(R.drawable.course_poem_schulter_background)
        }
    }
}
