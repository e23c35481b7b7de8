package app.classmanagement.observers

import android.view.View
import app.classmanagement.GroupStudentAdapter
import app.model.GroupModel
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

/**
 * Expand button of the student list: when any group is collapsed every group is expanded,
 * otherwise every group is collapsed; the button turns with the state. Clicks within interval ms
 * of the last accepted one are ignored.
 */
class ExpandClickListener(
    private val interval: Long,
    private val fragment: StudentListFragment,
    private val adapter: GroupStudentAdapter
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime <= interval) return
        lastClickTime = now
        val expand = adapter.data.any { it is GroupModel && !it.expanded }
        // From the last row up, so rows added or removed below do not shift the rows still to do.
        for (position in adapter.data.indices.reversed()) {
            val node = adapter.data[position]
            if (node is GroupModel && node.expanded != expand) adapter.expandOrCollapse(position)
        }
        v.animate().rotation(if (expand) 0f else -180f).start()
    }
}
