/*
 * Koin definition that builds FocusEvaluationReportRepository on the EvaluationReportApi from the
 * scope, so its calls go through the unqualified Retrofit rather than the authorized one.
 */
package app.di

import jalrivia.report.domain.FocusEvaluationReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.api.EvaluationReportApi

object FocusEvaluationReportRepositoryDefinition : Function2<Scope, ParametersHolder, FocusEvaluationReportRepository> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): FocusEvaluationReportRepository =
        FocusEvaluationReportRepository(scope.get<EvaluationReportApi>())
}
