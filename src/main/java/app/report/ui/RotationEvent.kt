package app.report.ui

import app.focus.training.LiveDataObserver
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment

/**
 * Opens the history of the training type picked in the report main tab row. The sub tab row follows it: the promote
 * groups under Promote, the evaluation kinds under Evaluation (the checked kind opens its history), none otherwise.
 */
class RotationEvent(private val fragment: ReportMainFragment) : (TrainingType) -> Unit {
    override fun invoke(type: TrainingType) {
        ReportMainObserver(fragment, 1).onChanged(type == TrainingType.PROMOTE || type == TrainingType.EVALUATION)
        if (type == TrainingType.EVALUATION) {
            ReportMainObserver(fragment, 2).onChanged(ServiceLocator.reportService?.evaluationType?.value ?: EvaluationType.FOCUS)
            return
        }
        if (type == TrainingType.PROMOTE) fragment.reportViewModel.records.value?.let { LiveDataObserver(true, fragment).onChanged(it) }
        fragment.navigateToHistoryReport(type.type)
    }
}
