/*
 * Forwards a click on a student's reset control to GroupStudentAdapter.onResetClick for that
 * member. Clicks that come within 1000 ms of the last accepted one are skipped.
 */
package app.classmanagement

import android.view.View
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class ResetClickListener(interval: Long, private val adapter: GroupStudentAdapter, private val member: GroupMember) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        System.currentTimeMillis().let {
            if (it - lastClickTime > 1000) {
                lastClickTime = it
                adapter.onResetClick(member)
            }
        }
    }
}
