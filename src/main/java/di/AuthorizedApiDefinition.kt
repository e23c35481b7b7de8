/*
 * Creates the CourseApi client from the Retrofit instance the Koin scope holds under the
 * authorized_retrofit qualifier, ignoring the definition parameters.
 */
package di

import network.CourseApi
import org.koin.core.qualifier.named
import retrofit2.Retrofit

object AuthorizedApiDefinition : Function2<org.koin.core.scope.Scope, app.parameters.DefinitionParameters, CourseApi> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: app.parameters.DefinitionParameters): CourseApi =
        p1.get<Retrofit>(qualifier = named("authorized_retrofit")).create(CourseApi::class.java)
}
