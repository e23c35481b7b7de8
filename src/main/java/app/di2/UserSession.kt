/*
 * Implements UserSessionApi by delegating to UserRepository. Live user data, the current user, the
 * login state and the bearer header are read from the repository on each access, while fetching
 * and logout are forwarded as suspend calls.
 */
package app.di2

import androidx.lifecycle.LiveData
import session.UserSessionApi
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.componentbase.domain.model.UserType
import user.domain.UserRepository

class UserSession(private val repository: UserRepository) : UserSessionApi {
    override val userLiveData: LiveData<User> = repository.userLiveData
    /**
     * Copied once at construction from firstTimeCheckNickname; later repository changes are not
     * seen, and only setReady updates this value.
     */
    private var ready = repository.firstTimeCheckNickname
    override val isReady get() = ready
    override fun isLoggedIn() = repository.preferences.isLoggedIn
    override suspend fun fetchUser() {
        repository.fetchUserInfo()
    }
    override val isTeacher get() = repository.currentUser.userType == UserType.TEACHER
    override val user get() = repository.currentUser
    /**
     * The header is rebuilt from the stored token on every access; for example, a token abc gives
     * "Bearer abc".
     */
    override val authHeader get() = "Bearer ${repository.preferences.getString("KEY_TOKEN")}"


    override suspend fun loadUser() {
        repository.fetchUserInfo()
    }

    override fun setReady(ready: Boolean) {
        this.ready = ready
    }

    override suspend fun logout() = repository.logout()
}
