/*
 * Builds one tab per Period entry in declaration order and reports the tapped index to onSelected.
 */
package focusdata.ui

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider

class PeriodTabAdapter(
    private val context: Context,
    private val onSelected: (Int) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int {
        return Period.values().size
    }

    override fun getTab(idx: Int): Tab {
        val item = Period.values()[idx]
        val isSelected = idx == 0
        // Building tab 0 also calls onSelected(0), so the default period is reported without a
        // tap, and again on each later getTab(0) call.
        if (isSelected)
            onSelected.invoke(idx)
        return Tab(context.getString(item.stringRes), isSelected) {
            onSelected.invoke(idx)
        }
    }
}
