/*
 * Creates the CourseApiService implementation from the Retrofit instance registered under the
 * qualifier "authorized_retrofit"; Retrofit.create generates a proxy that serves the interface's
 * annotated methods.
 */
package app.di6

import courseapi.CourseApiService
import app.parameters.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SingleAuthorizedRetrofitFactory : (Scope, DefinitionParameters) -> CourseApiService {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CourseApiService {
        return scope.get<Retrofit>(named("authorized_retrofit")).create(CourseApiService::class.java)
    }
}
