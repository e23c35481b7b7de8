/*
 * Turns each course group into a tab titled with its label, checks only the tab at selectedIndex
 * and passes the tapped index to onSelect, which may be null.
 */
package promote.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import focus.model.GroupCourseModel

class CourseTabItemAdapter(
    private val items: List<GroupCourseModel>,
    private val selectedIndex: Int,
    private val onSelect: ((index: Int) -> Unit)?
) : TabProvider() {

    override fun getTabCount() = items.size

    override fun getTab(index: Int) = Tab(
        title = items[index].label,
        checked = index == selectedIndex,
        callback = { onSelect?.invoke(index) }
    )
}
