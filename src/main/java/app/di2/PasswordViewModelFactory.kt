/*
 * Koin factory body that creates a new PasswordViewModel around the UserRepository singleton from
 * the scope; the parameters holder is not read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.PasswordViewModel
import user.domain.UserRepository

object PasswordViewModelFactory : Function2<Scope, ParametersHolder, PasswordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordViewModel {
        return PasswordViewModel(
            scope.get(UserRepository::class, null, null)
        )
    }
}
