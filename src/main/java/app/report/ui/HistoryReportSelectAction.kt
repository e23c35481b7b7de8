/*
 * Forwards a chosen history report flag to the fragment's navigateToHistoryChild.
 */
package app.report.ui

import tech.velvivan.jalrivia.report.ui.fragment.HistoryReportFragment

class HistoryReportSelectAction(
    private val fragment: HistoryReportFragment
) : (String) -> Unit {

    override fun invoke(flag: String) {
        fragment.navigateToHistoryChild(flag)
    }
}
