/*
 * Koin factory body that creates a new ProfileViewModel around the UserRepository singleton from
 * the scope; the parameters holder is not read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.ProfileViewModel
import user.domain.UserRepository

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        return ProfileViewModel(
            scope.get(UserRepository::class, null, null)
        )
    }
}
