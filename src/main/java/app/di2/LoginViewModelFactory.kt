package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.viewmodel.LoginViewModel
import user.domain.UserRepository

object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): LoginViewModel {
        // Factory-scoped, so each request builds a new view model over the shared repository.
        return LoginViewModel(
            `$this$viewModel`.get(UserRepository::class, null, null)
        )
    }
}
