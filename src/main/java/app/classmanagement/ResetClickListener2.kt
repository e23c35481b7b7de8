/*
 * Ignores repeat taps on a row's reset control: a click is passed to the adapter's onResetClick
 * callback for this member only if more than interval milliseconds have passed since the last
 * accepted click.
 */
package app.classmanagement

import android.view.View
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class ResetClickListener2(private val interval: Long, private val adapter: StudentListAdapter, private val student: GroupMember) : View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            adapter.onResetClick(student)
        }
    }
}
