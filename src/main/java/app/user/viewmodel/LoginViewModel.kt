/*
 * Holds the login screen's state: LiveData for loading, the login button and organization toggles
 * and the saved account list, plus PublishSubject2 events for field errors and login outcomes.
 * Login and the organization lookup run in NewLoginContinuation and OptOrganizationContinuation,
 * which use repository and write these fields; handleLogin is the follow-up after a successful
 * login. Saved accounts are a Gson map keyed by username under KEY_SAVED_ACCOUNT_LIST in the
 * repository preferences. handleLogin writes that map and loadSavedAccounts reads it. The
 * agreement flag is kept in the same preferences.
 */
package app.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.UserMapCacheTypeToken
import app.account.UserMapTypeToken
import app.service.ServiceLocator
import app.subject.PublishSubject2
import com.google.gson.Gson
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.componentbase.domain.model.UserType
import user.domain.UserRepository

class LoginViewModel(internal val repository: UserRepository) : ViewModel() {

    val loading = MutableLiveData(false)
    val loginEnabled = MutableLiveData(false)
    val organizationEnabled = MutableLiveData(false)

    val accountError = PublishSubject2<Int>()
    val passwordError = PublishSubject2<Int>()
    val teacherLoginEvent = PublishSubject2<Boolean>()
    val loginSuccess = PublishSubject2<Boolean>()

    val savedAccounts = MutableLiveData<List<User>>()

    /**
     * Teachers optionally have their account cached and then get teacherLoginEvent. Any other user
     * type ignores saveAccount and password, waits for awaitUser and then gets loginSuccess.
     */
    internal suspend fun handleLogin(user: User, saveAccount: Boolean, password: String) {
        if (user.userType == UserType.TEACHER) {
            if (saveAccount) {
                val sp = repository.preferences
                // 拿到本地保存的用户信息
                val json = sp.sharedPreferences.getString("KEY_SAVED_ACCOUNT_LIST", "")
                user.password = password
                // 把当前登录成功的用户添加到本地
                val localUsers: LinkedHashMap<String, User>? = try {
                    Gson().fromJson(json, UserMapCacheTypeToken().type)
                } catch (ignore: Exception) {
                    null
                }

                if (localUsers != null) {
                    // When the cache holds 21 entries and a new username arrives, the oldest
                    // insertion is dropped before adding, giving 21 again. A username that is
                    // already stored is overwritten in place and keeps its original position.
                    if (localUsers.size > 20) {
                        localUsers.remove(localUsers.entries.first().key)
                        localUsers[user.username] = user
                    } else {
                        localUsers[user.username] = user
                    }
                    sp.putObject(
                        "KEY_SAVED_ACCOUNT_LIST",
                        localUsers,
                        true
                    )
                } else {
                    val newLocalUsers = linkedMapOf((user.username to user))
                    sp.putObject(
                        "KEY_SAVED_ACCOUNT_LIST",
                        newLocalUsers,
                        true
                    )
                }
            }

            teacherLoginEvent.emit(true)
        } else {
            // 获取用户信息
            ServiceLocator.userService.awaitUser()

            loginSuccess.emit(true)
        }
    }

    fun updateLoginEnabled(account: String, password: String) {
        // An account of only whitespace keeps login disabled, while any non-empty password counts,
        // even one of spaces.
        loginEnabled.value = !account.isBlank() && password.isNotEmpty()
    }

    // 从sp中拿到所有userType的用户信息
    fun loadSavedAccounts(userType: UserType) {
        // 拿到sp中保存的localUsers
        val sp = repository.preferences
        val json = sp.sharedPreferences.getString("KEY_SAVED_ACCOUNT_LIST", "")
        val localUsers: LinkedHashMap<String, User>? = try {
            // The map is read with UserMapTypeToken, not the UserMapCacheTypeToken that
            // handleLogin uses when writing.
            Gson().fromJson(json, UserMapTypeToken().type)
        } catch (ignore: Exception) {
            null
        }

        // 取出所有匹配userType条件的加入到savedAccounts中
        val result = localUsers?.values
                ?.filter { it.userType == userType }
                ?.toList()
        // When nothing readable is stored, the previous list is kept; a filter that matches no
        // users still replaces it with an empty list.
        if (result != null) {
            savedAccounts.value = result
        }
    }

    fun markAgreementShown() {
        repository.preferences.putBoolean("KEY_USER_AGREEMENT_SHOWN", true)
    }

    fun markUserAgreementShown() = markAgreementShown()

    fun isAgreed(): Boolean = isAgreementShown()

    /**
     * Suspends until the whole login attempt, including handleLogin, has finished.
     */
    suspend fun login(account: String, password: String, saveAccount: Boolean) =
        NewLoginContinuation(this, password, account, saveAccount)()

    suspend fun startAppForOrganization() = OptOrganizationContinuation(this)()

    fun isAgreementShown(): Boolean {
        return repository.preferences.getBoolean("KEY_USER_AGREEMENT_SHOWN", false)
    }
}
