/*
 * Koin factory body that creates a new RegisterViewModel around the UserRepository singleton from
 * the scope; the parameters holder is not read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.RegisterViewModel
import user.domain.UserRepository

object RegisterViewModelFactory : Function2<Scope, ParametersHolder, RegisterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel {
        return RegisterViewModel(
            scope.get(UserRepository::class, null, null)
        )
    }
}
