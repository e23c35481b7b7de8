/*
 * Holds the registration form fields and the send-code button state, and submits an organization
 * registration through UserRepository. triggerRegister builds a RegisterRequest from the current
 * field values and returns the repository's answer. Any exception is routed by type to a user
 * message or handler, logged, and turned into false. sendRegisterCaptchaCoroutine drives
 * sendEnabled and countdown.
 */
package app.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.request.RequestException
import app.subject.PublishSubject2
import coroutine.DimenUtils
import tech.velvivan.jalrivia.user.data.models.RegisterRequest
import user.domain.UserRepository

class RegisterViewModel(
    val userRepository: UserRepository
) : ViewModel() {
    var name = "ExampleOrg"
    var phone = ""
    var verifyCode = ""
    var inviteCode = ""

    /**
     * Cleared while a register captcha countdown runs, and set back to true when that coroutine
     * ends for any reason.
     */
    val sendEnabled = MutableLiveData<Boolean>(true)
    /**
     * Starts at 60 and is then published from 59 down to 0, one step per second.
     */
    val countdown = MutableLiveData<Int>(60)
    val toastMessage = PublishSubject2<String>()

    suspend fun triggerRegister(): Boolean {
        try {
            // Arguments are positional, so their order must match RegisterRequest's constructor:
            // the phone is the contact and the contact phone, the verify code is the code.
            val body = RegisterRequest(
                name,
                "",
                "",
                "",
                phone,
                phone,
                verifyCode,
                "YOUR_DEFAULT_PASSWORD"
            )
            return userRepository.triggerOrganizationRegister(body)
        } catch (exception: Exception) {
            // There is no else branch, so other exception types show nothing to the user but are
            // still logged and yield false.
            when (exception) {
                is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
                is java.net.SocketTimeoutException -> AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.post(exception.description)
                is RequestException -> DimenUtils.handleApiException(exception)
            }
            Logs.error("triggerRegister", exception)
        }

        // Reached only after a caught exception, because the try block returns directly.
        return false
    }
}
