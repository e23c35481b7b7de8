package app.report.ui

import tech.velvivan.jalrivia.report.ui.fragment.CourseEvaluationReportFragment

class CourseEvaluationSelectAction(
    private val fragment: CourseEvaluationReportFragment
) : (Int) -> Unit {

    override fun invoke(selectedIndex: Int) {
        // Leaves the selection unchanged while records is null or the entry is null.
        fragment.viewModel.records.value?.get(selectedIndex)?.let { fragment.viewModel.selectedRecord.value = it }
    }
}
