/*
 * Removes a list of students in one repository call. Only when that call returns true does it
 * republish the class and post a success message on the view model's errorMessage channel. A false
 * result ends quietly with no message, and the loading flag is cleared in the finally block after
 * success, a false result or a failure.
 */
package app.classmanagement.viewmodel

import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import app.avatar.AvatarEvents

class RemoveStudentAction(private val viewModel: StudentListViewModel,private val studentIds: List<Long>) {

    suspend operator fun invoke() {
        try {
            viewModel.isLoading.value = true
            val removed = viewModel.repository.removeStudents(studentIds)
            if (removed) {
                viewModel.republishClass()
                viewModel.errorMessage.post("移除成功")
            }
        } catch (e: Exception) {
            // Exceptions that match none of these branches are caught and dropped without any
            // message to the user.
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
