/*
 * Koin definition for FocusEvaluationReportViewModel; unlike the other report view models, it
 * takes FocusEvaluationReportRepository, which the scope resolves as one singleton shared across
 * instances.
 */
package app.di

import jalrivia.report.domain.FocusEvaluationReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.FocusEvaluationReportViewModel

object FocusEvaluationReportViewModelDefinition : Function2<Scope, ParametersHolder, FocusEvaluationReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): FocusEvaluationReportViewModel =
        FocusEvaluationReportViewModel(scope.get<FocusEvaluationReportRepository>())
}
