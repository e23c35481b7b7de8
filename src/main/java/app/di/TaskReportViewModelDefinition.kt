/*
 * Koin definition that builds TaskReportViewModel around the ReportRepository resolved from the
 * scope; each invocation creates a new view model.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.TaskReportViewModel

object TaskReportViewModelDefinition : Function2<Scope, ParametersHolder, TaskReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): TaskReportViewModel =
        TaskReportViewModel(scope.get<ReportRepository>())
}
