/*
 * Sends a verification code to the phone, picking the change-mobile or forget-password endpoint
 * from viewModel.isChangeMobile. On success, the countdown is launched in viewModelScope, so this
 * function returns without waiting for it. On failure, the error is reported by type, the send
 * button is reset and the exception is logged. Then either an account-not-exist string or the
 * exception message is pushed to the view.
 */
package app.user.viewmodel

import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error2.ServerException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.request.RequestException
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R

suspend fun sendCodeCoroutine(viewModel: VerifyMobileViewModel, phone: String) {
    val userRepository = viewModel.userRepository
    try {
        if (viewModel.isChangeMobile) {
            userRepository.sendChangeMobileCaptcha(phone)
        } else {
            userRepository.sendForgetPasswordCaptcha(phone)
        }
        // This is reached only if the send call did not throw, so a failed send never starts the
        // countdown.
        viewModel.viewModelScope.launch {
            startCountCoroutine(viewModel)
        }
    } catch (exception: Exception) {
        when (exception) {
            is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
            is java.net.SocketTimeoutException -> AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
            is EmptyApiException -> {
                AvatarEvents.trigger()
                // Returns early, skipping the button reset, the logging and the toast below.
                return
            }
            is ApiException -> AvatarEvents.messages.post(exception.description)
            is RequestException -> DimenUtils.handleApiException(exception)
        }
        viewModel.canSend = false
        viewModel.updateSendButton(viewModel.defaultText)
        Logs.error(exception, "send code error")

        // A ServerException is shown as the account-not-exist string rather than its own message.
        // Any other exception is toasted only when its message is non-null, which may repeat a
        // message already posted above.
        if (exception !is ServerException) {
            exception.message?.let { viewModel.toast.onNext(it) }
        } else {
            viewModel.accountError.onNext(R.string.user_account_not_exist)
        }
    }
}
