/*
 * Turns a list of titles into tabs and reports the tapped index; building tab 0 also reports index
 * 0 as the initial selection.
 */
package focusdata.ui

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider

class StringTabAdapter(
    private val items: List<String>,
    private val onSelected: (Int) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int {
        // An empty list gives no tabs, so no initial selection is reported.
        return items.size
    }

    override fun getTab(idx: Int): Tab {
        val title = items[idx]
        val isSelected = idx == 0
        if (isSelected)
            onSelected.invoke(idx)
        return Tab(title, isSelected) {
            onSelected.invoke(idx)
        }
    }
}
