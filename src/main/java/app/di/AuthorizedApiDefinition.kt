package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import report.api.ReportApi
import retrofit2.Retrofit

/**
 * The qualifier must match the Retrofit registration exactly, or resolution fails when ReportApi
 * is first requested.
 */
object AuthorizedApiDefinition : Function2<Scope, ParametersHolder, ReportApi> {
    // Built on the Retrofit instance registered under the authorized qualifier.
    override operator fun invoke(scope: Scope, it: ParametersHolder): ReportApi =
        (scope.get<Retrofit>(named("authorized_retrofit"))).create(ReportApi::class.java)
}
