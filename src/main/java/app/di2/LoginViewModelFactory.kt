/*
 * Koin factory body that creates a new LoginViewModel around the UserRepository singleton from the
 * scope; the parameters holder is not read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.LoginViewModel
import user.domain.UserRepository

object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        return LoginViewModel(
            scope.get(UserRepository::class, null, null)
        )
    }
}
