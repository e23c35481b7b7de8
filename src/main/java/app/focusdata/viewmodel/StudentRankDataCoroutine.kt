package app.focusdata.viewmodel

import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import exception.ServerException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

internal suspend fun ClassRankViewModel.getStudentRankData(classId: Long) {
    try {
        // The class name is read from the current class, not looked up by classId.
        val className = services.ServiceLocator.classService.currentClass().className
        ranks.value =  repository.getStudentRankData(classId = classId, studentName = className)
    } catch (e: Exception) {
        // Branch order matters because when stops at the first match. Unmatched exceptions are
        // swallowed silently.
        when (e) {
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
        }
    } finally {
        // Runs on success and on failure, so loading always ends false.
        loading.value = false
    }
}
