/*
 * Holds the state of a password-change screen: LiveData flags for input validity and progress, two
 * integer event subjects, and plain fields for passwords and mode. validatePasswords recomputes
 * passwordValid, and logout sets loggingOut and then runs the repository logout in viewModelScope.
 */
package app.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subject.PublishSubject2
import kotlinx.coroutines.launch
import user.domain.UserRepository

class PasswordViewModel(
    val repository: UserRepository
) : ViewModel() {

    val passwordValid = MutableLiveData(false)

    val loggingOut = MutableLiveData(false)

    val statusCodes = PublishSubject2<Int>()

    val statusEvents = PublishSubject2<Int>()

    var skipOldCheck = false

    /** Set when the change was started from the password flow (see ModifyAccountSuccessFragment). */
    var isFromPassword = false

    var currentPassword: String = ""

    var pendingPassword: String = ""

    val changing = MutableLiveData(false)

    fun validatePasswords(newPassword: String, password2: String, oldPassword: String) {
        // Each password must be 8 to 32 characters inclusive; with skipOldCheck set, the old
        // password's length is ignored, so an empty old password still passes.
        passwordValid.value = newPassword.length in 8..32 && password2.length in 8..32 &&
            (skipOldCheck || oldPassword.length in 8..32)
    }

    fun logout(onSuccess: () -> Unit) {
        loggingOut.value = true
        viewModelScope.launch {
            repository.logout()
            onSuccess()
        }
    }

    var loading = false

}
