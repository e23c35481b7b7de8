/*
 * Loads the group course list from the promote service into the view model's groupCourseList. Any
 * failure goes to a file-private handler that shows a toast, a no-content event or a generic
 * error, depending on the exception type. Cancellation is rethrown so the calling coroutine still
 * stops.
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

suspend fun PromoteDataViewModel.getGroupCourseList() {
    try {
        // On any failure this assignment is skipped, so groupCourseList keeps its previous value.
        groupCourseList.value = ServiceLocator.promoteService.getGroupCourseList()
    } catch (e: Exception) {
        handleLoadError(e)
    }
}

/**
 * Branches are tried in order; cancellation is passed on and any other exception is shown.
 */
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
