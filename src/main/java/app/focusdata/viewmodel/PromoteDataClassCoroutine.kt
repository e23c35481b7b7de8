/*
 * Loads promotion data for one class into PromoteDataViewModel.courseList, which is replaced only
 * on success. Failures are sorted by type. Connection loss and timeouts show fixed messages,
 * EmptyApiException goes to DimenUtils.trigger, ApiException shows its own description, and
 * ServerException goes to DimenUtils.handleApiException.
 */
package app.focusdata.viewmodel

import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import exception.ServerException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun PromoteDataViewModel.getClassPromoteData(classId: Int) {
    try {
        // If the repository throws, courseList keeps its last value, so observers may still see
        // data loaded for a previous classId.
        courseList.value = repository.getClassPromoteData(classId)
    } catch (e: Exception) {
        // First match wins, so EmptyApiException is checked before ApiException. Cancellation is
        // rethrown; other exceptions show a generic error.
        when (e) {
            is CancellationException -> throw e
            is NetworkException -> {
                DimenUtils.toaster.showError("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                DimenUtils.toaster.showError("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                DimenUtils.trigger()
            }
            is ApiException -> {
                DimenUtils.toaster.showError(e.description)
            }
            is ServerException -> {
                DimenUtils.handleApiException(e)
            }
            else -> {
                // A null message falls back to a fixed generic text, so a toast is always shown
                // here.
                DimenUtils.toaster.showError(e.message ?: "加载失败，请稍后重试")
            }
        }
    }
}
