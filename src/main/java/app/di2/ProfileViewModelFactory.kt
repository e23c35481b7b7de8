package app.di2

import yd.a
import app.user.viewmodel.ProfileViewModel
import user.domain.UserRepository

object ProfileViewModelFactory : Function2<yd.a_2, vd.a_2, ProfileViewModel> {
    override fun invoke(`$this$viewModel`: yd.a_2, it: vd.a_2): ProfileViewModel {
        // Factory-scoped: each request builds a new view model over the singleton repository.
        return ProfileViewModel(
            `$this$viewModel`.a(UserRepository::class, null, null)
        )
    }
}
