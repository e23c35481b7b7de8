/*
 * Ignores repeat taps on a row's clearance control: a click is passed to the adapter's
 * onClearanceClick callback for this member only if more than interval milliseconds have passed
 * since the last accepted click.
 */
package app.classmanagement

import android.view.View
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class ClearanceClickListener(private val interval: Long, private val adapter : StudentListAdapter, private val member: GroupMember) : View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            adapter.onClearanceClick(member)
        }
    }

}
