package app.di2

import yd.a
import app.user.viewmodel.LoginViewModel
import user.domain.UserRepository

object LoginViewModelFactory : Function2<yd.a_2, vd.a_2, LoginViewModel> {
    override fun invoke(`$this$viewModel`: yd.a_2, it: vd.a_2): LoginViewModel {
        // Factory-scoped, so each request builds a new view model over the shared repository.
        return LoginViewModel(
            `$this$viewModel`.a(UserRepository::class, null, null)
        )
    }
}
