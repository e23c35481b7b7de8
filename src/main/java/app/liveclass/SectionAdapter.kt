/*
 * Builds tabs from GroupCourseModel items, each reporting its category through onItemClick when
 * tapped, with the first tab checked.
 */
package app.liveclass

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import focus.model.GroupCourseModel

class SectionAdapter(val items: List<GroupCourseModel>, val onItemClick: (category: Int) -> Unit) : TabProvider() {

    override fun getTabCount() = items.size

    override fun getTab(position: Int): Tab {
        val item = items[position]
        val active = position == 0
        // Building the first tab also reports its category, so each call to getTab(0) fires
        // onItemClick once.
        if (active) onItemClick(item.category)

        return Tab(
            title = item.label,
            checked = active,
            callback = { onItemClick(item.category) }
        )
    }
}
