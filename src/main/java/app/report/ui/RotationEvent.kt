package app.report.ui

import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment

/** Opens the history of the training type picked in the report main tab row. */
class RotationEvent(private val fragment: ReportMainFragment) : (TrainingType) -> Unit {
    override fun invoke(type: TrainingType) {
        fragment.navigateToHistoryReport(type.type)
    }
}
