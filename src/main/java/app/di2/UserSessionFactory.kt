package app.di2

import yd.a
import user.domain.UserRepository

object UserSessionFactory : Function2<yd.a_2, vd.a_2, UserSession> {
    override fun invoke(`$this$single`: yd.a_2, it: vd.a_2): UserSession {
        // Takes the UserRepository singleton, so the session and the view models share one
        // repository.
        return UserSession(
            `$this$single`.a(UserRepository::class, null, null)
        )
    }
}
