package app.di2

import yd.a
import app.user.viewmodel.AccountSecurityState
import user.domain.UserRepository

object AccountSecurityStateFactory : Function2<yd.a_2, vd.a_2, AccountSecurityState> {
    override fun invoke(`$this$viewModel`: yd.a_2, it: vd.a_2): AccountSecurityState {
        // Factory-scoped: every request gets a fresh AccountSecurityState backed by the singleton
        // repository.
        return AccountSecurityState(
            `$this$viewModel`.a(UserRepository::class, null, null)
        )
    }
}
