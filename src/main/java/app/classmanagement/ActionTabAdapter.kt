/*
 * Supplies tabs from an array of ClassManagementTab values. Each tab's title comes from its string
 * resource, only the tab at position 0 gets true as the second argument, and a click hands that
 * tab to onTabClick.
 */
package app.classmanagement

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.jalrivia.classmanagement.domain.models.ClassManagementTab

class ActionTabAdapter(
    val context: Context,
    val tabs: Array<ClassManagementTab>,
    val onTabClick: (ClassManagementTab) -> Unit,
) : TabProvider() {

    override fun getTabCount() = tabs.size
    override fun getTab(position: Int): Tab {
        val tab = tabs[position]
        val title = context.getString(tab.title)
        return Tab(title, position == 0) { onTabClick(tab) }
    }
}
