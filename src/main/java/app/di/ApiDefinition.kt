/*
 * Koin definition that creates the EvaluationReportApi proxy from the unqualified Retrofit in
 * scope; the lookup fails if none is registered.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import report.api.EvaluationReportApi
import retrofit2.Retrofit

object ApiDefinition : Function2<Scope, ParametersHolder, EvaluationReportApi> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): EvaluationReportApi =
        (scope.get<Retrofit>()).create(EvaluationReportApi::class.java)
}
