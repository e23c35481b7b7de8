/*
 * Grants a clearance to one student and, if the repository reports success, reloads that student's
 * clearances into viewModel.students. Errors are sorted by type the same way as in the other
 * clearance coroutines. loading is raised before the request and lowered in finally.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class ConfigStudentClearanceCoroutine(private val viewModel: ClearanceConfigViewModel,
                                      private val studentId: Long,
                                      private val clearanceId: Long) {
    suspend fun run() {
        viewModel.loading.value = true
        try {
            val configSuccess = viewModel.repository.configStudentClearance(studentId, clearanceId) // 请求成功
            // A false result means the request did not throw, so students keeps its previous list
            // and is not reloaded.
            if (configSuccess) {
                viewModel.students.value = viewModel.repository.fetchClearanceOfStudent(studentId)
            }
            viewModel.configureSuccess.onNext(true)
        } catch (throwable: Exception) {
            // Branches are tried in order, so an EmptyApiException matches its own branch before
            // the ApiException branch. Exceptions that match no branch are caught and dropped.
            when (throwable) {
                is NetworkException -> {
                    AvatarEvents.messages.d("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.d("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.d(throwable.description)
                }
                is retrofit2.HttpException -> DimenUtils.handleApiError(throwable)
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
