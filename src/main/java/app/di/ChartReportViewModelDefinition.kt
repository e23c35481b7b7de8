/*
 * Koin definition that builds ChartReportViewModel around the ReportRepository resolved from the
 * calling scope, so it shares that singleton with its sibling view models.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.ChartReportViewModel

object ChartReportViewModelDefinition : Function2<Scope, ParametersHolder, ChartReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ChartReportViewModel =
        ChartReportViewModel(scope.get<ReportRepository>())
}
