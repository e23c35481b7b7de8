/*
 * Koin definition that constructs EvaluationReportViewModel from the ReportRepository singleton,
 * which is itself built on the authorized ReportApi.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.EvaluationReportViewModel

object EvaluationReportViewModelDefinition : Function2<Scope, ParametersHolder, EvaluationReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): EvaluationReportViewModel =
        EvaluationReportViewModel(scope.get<ReportRepository>())
}
