package app.di2

import yd.a
import app.account.AccountStore
import user.api.UserApi
import user.domain.UserRepository

object UserRepositoryFactory : Function2<yd.a_2, vd.a_2, UserRepository> {
    override fun invoke(`$this$single`: yd.a_2, it: vd.a_2): UserRepository {
        // Both dependencies are resolved by class alone, matching how AppModules registers them.
        return UserRepository(
            `$this$single`.a(UserApi::class, null, null),
            `$this$single`.a(AccountStore::class, null, null)
        )
    }
}
