/*
 * Builds one tab per chart record, labelled from the record's cardName string resource. Only the
 * tab at position 0 starts selected, and tapping a tab passes its position to onCardClick.
 */
package app.report.adapter

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import app.report.model.ReportChartRecord

class ReportCardAdapter(private val context: Context,
                        private val cards: List<ReportChartRecord>,
                        private val onCardClick: ((Int) -> Unit)) : TabProvider() {
    override fun getTabCount() = cards.size

    override fun getTab(position: Int): Tab {
        cards[position].also { record ->
            val isSelected = position == 0
            val tabText = context.getString(record.cardName)
            return Tab(tabText, isSelected) { onCardClick(position) }
        }
    }
}
