package app.report.ui

import tech.velvivan.jalrivia.report.ui.fragment.CourseEvaluationReportFragment

class CourseEvaluationSelectAction(
    private val fragment: CourseEvaluationReportFragment
) : (Int) -> Unit {

    override fun invoke(selectedIndex: Int) {
        // The tabs hold only the checked records, so the index counts among those. Leaves the
        // selection unchanged while records is null or the entry is null.
        fragment.viewModel.reportList.value?.filter { it?.checked == true }?.get(selectedIndex)?.let { fragment.viewModel.reportDetail.value = it }
    }
}
