/*
 * Loads one student's clearances into viewModel.students and keeps loading raised while the
 * request runs. ClearanceConfigViewModel.fetchClearanceOfStudent launches it in viewModelScope.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class FetchClearanceOfStudentCoroutine(private val viewModel: ClearanceConfigViewModel,
                                       private val studentId: Long) {
    suspend fun run() {
        viewModel.loading.value = true
        try {
            // students is assigned only when the fetch returns, so a failure leaves the previous
            // list in place.
            viewModel.students.value = viewModel.repository.fetchClearanceOfStudent(studentId)
        } catch (throwable :Exception) {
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
        }finally {  viewModel.loading.value = false }
    }
}
