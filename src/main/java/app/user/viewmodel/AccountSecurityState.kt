package app.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import user.domain.UserRepository

/**
 * State of the account-security screens (verify or change the mobile number): the send-code
 * button and its countdown, the verification in progress, and the one-off error and toast
 * events. After a mobile number was changed the user has to sign in again.
 */
class AccountSecurityState(val userRepository: UserRepository) : ViewModel() {

    /** True while a code request is on its way; further taps are ignored. */
    @JvmField
    var sendingCode = false

    @JvmField
    val sendCodeEnabled = MutableLiveData(true)

    /** True while a code is being verified. */
    @JvmField
    val loading = MutableLiveData(false)

    val verifying: MutableLiveData<Boolean> get() = loading

    /** Seconds left before another code may be requested; 0 when none is running. */
    val countdown = MutableLiveData(0)

    val sendButtonText = MutableLiveData<String>()

    var isChangeMobile = false

    var canSend = false

    var isVerified = false

    var defaultText = ""

    /** True when the change was started from the account security screen. */
    var isFromSecurity = false

    /** Set to true once the modify-success screen is confirmed inside the security flow. */
    val modifySuccess = MutableLiveData<Boolean>()

    val requiresRelogin: Boolean get() = isVerified

    val toast: PublishSubject<String> = PublishSubject.create()

    val accountError: PublishSubject<Int> = PublishSubject.create()

    val codeError: PublishSubject<Int> = PublishSubject.create()

    /** Shows [text] on the send-code button; the button is enabled again once no send is running. */
    fun updateSendButton(text: String) {
        sendingCode = canSend
        sendButtonText.value = text
        sendCodeEnabled.value = !canSend
    }
}

/** The name the verify-mobile coroutines use for this state. */
typealias VerifyMobileViewModel = AccountSecurityState
