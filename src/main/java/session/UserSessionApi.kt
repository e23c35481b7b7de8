package session

import androidx.lifecycle.LiveData
import tech.velvivan.componentbase.domain.model.User

/**
 * The signed-in user as the user module publishes it to the other modules.
 */
interface UserSessionApi {
    val userLiveData: LiveData<User>
    val isReady: Boolean
    val isTeacher: Boolean
    val user: User
    val authHeader: String

    fun isLoggedIn(): Boolean
    suspend fun fetchUser()
    suspend fun loadUser()
    fun setReady(ready: Boolean)
    suspend fun logout()

    val currentUser: User get() = user

    val userInfo: User get() = user

    /**
     * Clears (or sets) the first-time nickname check, so the profile page is only forced once.
     */
    fun setLoggedIn(value: Boolean) = setReady(value)

    fun currentUser(): User = user

    fun getUserId(): Long = user.userId

    /**
     * Waits until the user's own info has been loaded from the server.
     */
    suspend fun awaitUser() = loadUser()
}
