package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import qualifiers.qualifier
import user.api.UserApi

object AuthorizedRetrofitFactory : Function2<Scope, ParametersHolder, UserApi> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): UserApi {
        // Checks both arguments and builds the qualifier of the authorized client
        val q = qualifier(`$this$single`, "\$this\$single", it, "it", "authorized_retrofit")
        // The lookup uses the qualifier, so it picks the instance registered as
        // "authorized_retrofit", not the unqualified one.
        val retrofit = `$this$single`.get<Retrofit>(Retrofit::class, q, null)
        return retrofit.create(UserApi::class.java)
    }
}
