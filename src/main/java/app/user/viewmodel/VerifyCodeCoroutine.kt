/*
 * Checks a code for the phone. On the change-mobile path, changeMobile must return true before
 * isVerified is set and onSuccess runs. On the forget-password path, any non-throwing return calls
 * onVerified with the phone and code. Errors are reported by type and logged, then shown as a code
 * error or a toast. The verifying flag is always cleared in finally.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.error2.ClientException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.request.RequestException
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

suspend fun verifyCodeCoroutine(
    viewModel: VerifyMobileViewModel,
    phone: String,
    code: String,
    onSuccess: () -> Unit,
    onVerified: (String, String) -> Unit
) {
    try {
        val userRepository = viewModel.userRepository
        if (viewModel.isChangeMobile) {
            val result = userRepository.changeMobile(phone, code)
            // A false result ends the call silently: no callback runs and no message is shown.
            if (result) {
                viewModel.isVerified = true
                onSuccess()
            }
        } else {
            userRepository.verifyForgetPasswordCode(phone, code)
            onVerified(phone, code)
        }
    } catch (exception: Exception) {
        when (exception) {
            is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
            is java.net.SocketTimeoutException -> AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
            is EmptyApiException -> {
                AvatarEvents.trigger()
                // Returning here skips logging and the messages below, but the finally block still
                // clears verifying.
                return
            }
            is ApiException -> AvatarEvents.messages.post(exception.description)
            is RequestException -> DimenUtils.handleApiException(exception)
        }
        Logs.error(exception, "verify code error")

        // A ClientException is shown as the verification-code-error string. Other exceptions are
        // toasted only when they carry a non-null message.
        if (exception is ClientException) {
            viewModel.codeError.onNext(R.string.user_verification_code_error)
        } else {
            exception.message?.let { viewModel.toast.onNext(it) }
        }
    } finally {
        viewModel.verifying.value = false
    }
}
