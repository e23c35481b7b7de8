package app.di2

import retrofit2.Retrofit
import qualifiers.qualifier
import user.api.UserApi

object AuthorizedRetrofitFactory : Function2<yd.a_2, vd.a_2, UserApi> {
    override fun invoke(`$this$single`: yd.a_2, it: vd.a_2): UserApi {
        // Checks both arguments and builds the qualifier of the authorized client
        val q = qualifier(`$this$single`, "\$this\$single", it, "it", "authorized_retrofit")
        // The lookup uses the qualifier, so it picks the instance registered as
        // "authorized_retrofit", not the unqualified one.
        val retrofit = `$this$single`.get<Retrofit>(Retrofit::class, q, null)
        return retrofit.create(UserApi::class.java)
    }
}
