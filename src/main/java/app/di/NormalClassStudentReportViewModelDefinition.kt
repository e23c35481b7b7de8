/*
 * Koin definition for NormalClassStudentReportViewModel; it resolves ReportRepository from the
 * scope, and the lookup fails if that singleton's own dependencies cannot be resolved.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.viewmodel.NormalClassStudentReportViewModel

object NormalClassStudentReportViewModelDefinition : Function2<Scope, ParametersHolder, NormalClassStudentReportViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): NormalClassStudentReportViewModel =
        NormalClassStudentReportViewModel(scope.get<ReportRepository>())
}
