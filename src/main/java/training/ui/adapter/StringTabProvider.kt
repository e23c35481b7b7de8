/*
 * Makes one tab per string, marks the one at selectedIndex as selected, and reports a tapped tab's
 * index to onSelected.
 */
package training.ui.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider

class StringTabProvider(
    private val items: List<String>,
    private val selectedIndex: Int,
    private val onSelected: (Int) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int {
        return items.count()
    }

    override fun getTab(i: Int): Tab {
        return Tab(items[i], i == selectedIndex) { onSelected(i) }
    }
}
