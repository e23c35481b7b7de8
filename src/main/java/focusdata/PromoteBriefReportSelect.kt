/*
 * Dropdown selection callback that looks up the brief report at the chosen index and shows its
 * record chart.
 */
package focusdata

import app.model2.BriefClassPromoteModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment

class PromoteBriefReportSelect(
    private val fragment: PromoteDataFragment,
    private val briefReports: List<BriefClassPromoteModel>
): (Int) -> Unit {
    override fun invoke(index: Int) {
        val selected = briefReports[index]
        fragment.showRecordChart(selected)
    }
}
