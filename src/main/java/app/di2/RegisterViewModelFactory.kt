package app.di2

import yd.a
import app.user.viewmodel.RegisterViewModel
import user.domain.UserRepository

object RegisterViewModelFactory : Function2<yd.a_2, vd.a_2, RegisterViewModel> {
    override fun invoke(`$this$viewModel`: yd.a_2, it: vd.a_2): RegisterViewModel {
        // Factory-scoped, so every request gets a new instance on the shared repository.
        return RegisterViewModel(
            `$this$viewModel`.a(UserRepository::class, null, null)
        )
    }
}
