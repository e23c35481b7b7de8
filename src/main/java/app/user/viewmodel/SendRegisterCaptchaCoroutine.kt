/*
 * Requests a register captcha for the phone, toasts success, then disables sending and runs the
 * countdown inline. This function therefore suspends for about 60 seconds. The finally block
 * re-enables sending whether the countdown finishes, the request throws or the coroutine is
 * cancelled.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.request.RequestException
import coroutine.DimenUtils
import kotlinx.coroutines.delay

suspend fun sendRegisterCaptchaCoroutine(viewModel: RegisterViewModel, phone: String) {
    try {
        viewModel.userRepository.sendRegisterCaptcha(phone = phone)
        viewModel.toastMessage.onNext("验证码发送成功，请查收")

        viewModel.sendEnabled.value = false
        // The value is decremented before it is published, so the view sees 59 first and 0 last:
        // 60 updates, each followed by a one-second delay.
        var curTimer = 60
        while (curTimer > 0) {
            curTimer -= 1
            viewModel.countdown.value = curTimer
            delay(1000)
        }
    } catch (exception: Exception) {
        // Every caught exception is logged, whether or not a branch matched.
        when (exception) {
            is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
            is java.net.SocketTimeoutException -> AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
            is EmptyApiException -> AvatarEvents.trigger()
            is ApiException -> AvatarEvents.messages.post(exception.description)
            is RequestException -> DimenUtils.handleApiException(exception)
        }
        Logs.error("sendRegisterCaptcha", exception)
    } finally {
        viewModel.sendEnabled.value = true
    }
}
