/*
 * Dropdown selection callback that maps the chosen index back to its homework report and shows
 * that day's chart.
 */
package focusdata

import app.model2.BriefHomeworkModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment

class PromoteHomeworkSelect(
    private val fragment: PromoteDataFragment,
    private val homeworkReports: List<BriefHomeworkModel>
): (Int) -> Unit {
    override fun invoke(index: Int) {
        val selected = homeworkReports[index]
        fragment.showHomeworkDayChart(selected)
    }
}
