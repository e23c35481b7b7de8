/*
 * Koin definition that builds an AccountSecurityState around the UserRepository resolved from the
 * given scope; the parameters holder is never read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.AccountSecurityState
import user.domain.UserRepository

object AccountSecurityStateFactory : Function2<Scope, ParametersHolder, AccountSecurityState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountSecurityState {
        return AccountSecurityState(
            scope.get(UserRepository::class, null, null)
        )
    }
}
