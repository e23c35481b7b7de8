/*
 * Koin definition that builds ReportRepository on the ReportApi from the scope, which itself comes
 * from the authorized_retrofit Retrofit instance.
 */
package app.di

import jalrivia.report.domain.ReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.api.ReportApi

object ReportRepositoryDefinition : Function2<Scope, ParametersHolder, ReportRepository> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ReportRepository =
        ReportRepository(scope.get<ReportApi>())
}
