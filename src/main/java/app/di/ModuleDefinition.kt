/*
 * Declares the reporting Koin module: five singletons for the analytics service, two Retrofit API
 * interfaces and two repositories, plus eight view models. Each entry hands construction to a
 * definition object, and dependencies resolve on first request, so declaration order here does not
 * set creation order.
 */
package app.di

import jalrivia.report.domain.FocusEvaluationReportRepository
import jalrivia.report.domain.ReportRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import report.api.EvaluationReportApi
import report.api.ReportApi
import report.service.ReportService
import report.viewmodel.ChartReportViewModel
import report.viewmodel.EvaluationReportViewModel
import report.viewmodel.FocusEvaluationReportViewModel
import report.viewmodel.NormalClassReportViewModel
import report.viewmodel.NormalClassStudentReportViewModel
import report.viewmodel.ReportMainViewModel
import report.viewmodel.TaskReportViewModel
import report.viewmodel.TrainingContentViewModel

object ModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The analytics implementation is exposed under the ReportService type.
        module.single<ReportService>(definition = AnalyticsServiceDefinition)

        // Built from the Retrofit under the authorized_retrofit qualifier, which must be
        // resolvable when this singleton is first requested.
        module.single<ReportApi>(definition = AuthorizedApiDefinition)

        // Built from the unqualified Retrofit; only FocusEvaluationReportRepository depends on it.
        module.single<EvaluationReportApi>(definition = ApiDefinition)

        module.single<FocusEvaluationReportRepository>(definition = FocusEvaluationReportRepositoryDefinition)

        // Seven of the view models below receive this one shared instance.
        module.single<ReportRepository>(definition = ReportRepositoryDefinition)

        module.viewModel<ChartReportViewModel>(definition = ChartReportViewModelDefinition)
        module.viewModel<ReportMainViewModel>(definition = ReportMainViewModelDefinition)
        module.viewModel<TaskReportViewModel>(definition = TaskReportViewModelDefinition)
        module.viewModel<EvaluationReportViewModel>(definition = EvaluationReportViewModelDefinition)
        module.viewModel<NormalClassReportViewModel>(definition = NormalClassReportViewModelDefinition)
        module.viewModel<NormalClassStudentReportViewModel>(definition = NormalClassStudentReportViewModelDefinition)
        // The only view model built on FocusEvaluationReportRepository rather than
        // ReportRepository.
        module.viewModel<FocusEvaluationReportViewModel>(definition = FocusEvaluationReportViewModelDefinition)
        module.viewModel<TrainingContentViewModel>(definition = TrainingContentViewModelDefinition)
    }
}
