/*
 * Opens the history report for promote training, narrowed to the category index the user selected.
 */
package app.report.ui

import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment

class PromoteTypeSelectAction(private val fragment: ReportMainFragment) : (Int) -> Unit {
    override fun invoke(category: Int) {
        fragment.navigateToHistoryReport(TrainingType.PROMOTE.type, category)
    }
}
