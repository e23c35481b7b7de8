/*
 * Opens the history report for evaluation training, filtered by the type code of the evaluation
 * type the user picked.
 */
package app.report.ui

import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment

class EvaluationTypeSelectAction(private val fragment: ReportMainFragment) : (EvaluationType) -> Unit {
    override fun invoke(type: EvaluationType) {
        fragment.navigateToHistoryReport(TrainingType.EVALUATION.type, evaluation = type.type)
    }
}
