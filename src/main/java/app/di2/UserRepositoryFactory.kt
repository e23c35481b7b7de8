/*
 * Constructs UserRepository from the UserApi and AccountStore resolved from the scope; both are
 * singletons, so every repository shares the same instances.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.account.AccountStore
import user.api.UserApi
import user.domain.UserRepository

object UserRepositoryFactory : Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        return UserRepository(
            scope.get(UserApi::class, null, null),
            scope.get(AccountStore::class, null, null)
        )
    }
}
