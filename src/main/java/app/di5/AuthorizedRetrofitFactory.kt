/*
 * Builds the LiveClassApi Retrofit service from the Retrofit bound under the authorized_retrofit
 * qualifier. If no such binding exists, the lookup throws.
 */
package app.di5

import liveclass.LiveClassApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object AuthorizedRetrofitFactory : Function2<Scope, ParametersHolder, LiveClassApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiveClassApi {
        return scope.get<Retrofit>(named("authorized_retrofit")).create(LiveClassApi::class.java)
    }
}
