/*
 * Builds the UserApi singleton: it fetches the Retrofit bound under the authorized_retrofit
 * qualifier and has Retrofit generate the UserApi implementation from it.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import qualifiers.qualifier
import user.api.UserApi

object AuthorizedRetrofitFactory : Function2<Scope, ParametersHolder, UserApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserApi {
        // Checks both arguments and builds the qualifier of the authorized client
        val q = qualifier(scope, "scope", parameters, "parameters", "authorized_retrofit")
        // Koin throws here if no Retrofit is bound under that qualifier.
        val retrofit = scope.get<Retrofit>(Retrofit::class, q, null)
        return retrofit.create(UserApi::class.java)
    }
}
