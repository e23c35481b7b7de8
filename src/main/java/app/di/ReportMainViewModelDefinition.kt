/*
 * Koin definition that constructs ReportMainViewModel with the ReportRepository from the scope,
 * the same instance that most other report view models receive.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.ReportMainViewModel

object ReportMainViewModelDefinition : Function2<Scope, ParametersHolder, ReportMainViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ReportMainViewModel =
        ReportMainViewModel(scope.get<ReportRepository>())
}
