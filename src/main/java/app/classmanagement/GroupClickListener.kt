/*
 * Sends a click on a group's edit icon to GroupStudentAdapter.onGroupClick, casting the node to
 * GroupModel. Repeat clicks within 1000 ms are ignored.
 */
package app.classmanagement

import android.view.View
import app.model.GroupModel
import app.tree.TreeNode

class GroupClickListener(interval: Long, private val adapter: GroupStudentAdapter, private val group: TreeNode) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        System.currentTimeMillis().let {
            if (it - lastClickTime > 1000) {
                lastClickTime = it
                adapter.onGroupClick(group as GroupModel)
            }
        }
    }
}
