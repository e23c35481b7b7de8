/*
 * Loads the student ranking for a class into ClassRankViewModel.ranks and always ends by clearing
 * loading, whether the fetch succeeded, failed or was cancelled. The name sent to the repository
 * comes from the ServiceLocator's current class, not from classId.
 */
package app.focusdata.viewmodel

import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import exception.ServerException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ClassRankViewModel.getStudentRankData(classId: Long) {
    try {
        // Reading the current class inside try means a failure there is handled like a repository
        // failure and ranks is left unchanged.
        val className = services.ServiceLocator.classService.currentClass().className
        // The current class's className is passed as the studentName argument, alongside the
        // classId given by the caller.
        ranks.value =  repository.getStudentRankData(classId = classId, studentName = className)
    } catch (e: Exception) {
        // Branch order matters because when stops at the first match. Cancellation is rethrown;
        // unmatched exceptions show a generic error.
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
                DimenUtils.toaster.showError(e.message ?: "加载失败，请稍后重试")
            }
        }
    } finally {
        // Runs on success, on handled failures and on the rethrown CancellationException alike;
        // nothing in this function sets loading to true.
        loading.value = false
    }
}
