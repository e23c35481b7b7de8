/*
 * Resets one student's password through the repository and posts a success message on errorMessage
 * once that call returns without throwing; its return value is not read. Failures are mapped to
 * user messages by exception type, and the loading flag is cleared in the finally block either
 * way.
 */
package app.classmanagement.viewmodel

import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import app.avatar.AvatarEvents

class ResetPasswordAction(private val viewModel: StudentListViewModel, private val studentId: Long) {

    suspend operator fun invoke() {
        try {
            viewModel.isLoading.value = true
            viewModel.repository.resetStudent(studentId)
            viewModel.errorMessage.post("重置密码成功")
        } catch (e: Exception) {
            // The first matching branch wins, so EmptyApiException is checked before ApiException.
            // Any other exception is swallowed silently.
            when (e) {
                is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
                is SocketTimeoutException->AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.post(e.description)
                is retrofit2.HttpException -> DimenUtils.handleApiException(e)
            }
        } finally { viewModel.isLoading.value = false }
    }

}
