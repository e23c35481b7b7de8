/*
 * Reads the current class id, loads that class's homework through the view model's repository and
 * stores it in homeworkList. Failures go to a file-private handler that maps each exception type
 * to a toast, a no-content event or a generic error, and rethrows cancellation.
 */
package app.focusdata.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.RequestException
import app.service.ServiceLocator
import coroutine.showError
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException

suspend fun PromoteDataViewModel.getHomeworkList() {
    try {
        // An exception from currentClass() goes to the same handler, and no homework request is
        // made.
        val classId = ServiceLocator.classService.currentClass().classId
        homeworkList.value = repository.getHomeworkList(classId)
    } catch (e: Exception) {
        handleLoadError(e)
    }
}

private fun handleLoadError(e: Exception) {
    when (e) {
        is CancellationException -> throw e
        is NetworkException -> AvatarEvents.toast.show("网络连接断开，请检查网络")
        is SocketTimeoutException -> AvatarEvents.toast.show("网络连接超时，请检查网络后重试")
        is EmptyApiException -> AvatarEvents.noContent()
        is ApiException -> AvatarEvents.toast.show(e.description)
        is RequestException -> e.showError()
        else -> e.showError()
    }
}
