/*
 * Koin definition that builds NormalClassReportViewModel from the ReportRepository singleton, so
 * every instance shares one repository and its authorized ReportApi.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.NormalClassReportViewModel

object NormalClassReportViewModelDefinition : Function2<Scope, ParametersHolder, NormalClassReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): NormalClassReportViewModel =
        NormalClassReportViewModel(scope.get<ReportRepository>())
}
