package app.di2

import yd.a
import app.user.viewmodel.PasswordViewModel
import user.domain.UserRepository

object PasswordViewModelFactory : Function2<yd.a_2, vd.a_2, PasswordViewModel> {
    override fun invoke(`$this$viewModel`: yd.a_2, it: vd.a_2): PasswordViewModel {
        // Factory-scoped, so each call creates a new instance on the shared repository.
        return PasswordViewModel(
            `$this$viewModel`.a(UserRepository::class, null, null)
        )
    }
}
