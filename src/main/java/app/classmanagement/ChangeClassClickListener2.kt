/*
 * Ignores repeat taps on a row's change-class control: a click is passed to the adapter's
 * onChangeClassClick callback for this member only if more than interval milliseconds have passed
 * since the last accepted click.
 */
package app.classmanagement

import android.view.View
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class ChangeClassClickListener2(private val interval: Long, private val adapter: StudentListAdapter, private val alumnus : GroupMember) : View.OnClickListener {

    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            adapter.onChangeClassClick(alumnus)
        }
    }
}
