package app.focusdata.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.RequestException
import app.service.ServiceLocator
import coroutine.showError
import java.net.SocketTimeoutException

/**
 * LiveData.value must be set on the main thread, so run this in a main-dispatcher coroutine.
 */
suspend fun PromoteDataViewModel.getGroupCourseList() {
    try {
        groupCourseList.value = ServiceLocator.promoteService.getGroupCourseList()
    } catch (e: Exception) {
        handleLoadError(e)
    }
}

/**
 * Branches are tried in order; an exception matching none of them is dropped with no feedback.
 */
private fun handleLoadError(e: Exception) {
    when (e) {
        is NetworkException -> AvatarEvents.toast.show("网络连接断开，请检查网络")
        is SocketTimeoutException -> AvatarEvents.toast.show("网络连接超时，请检查网络后重试")
        is EmptyApiException -> AvatarEvents.noContent()
        is ApiException -> AvatarEvents.toast.show(e.description)
        is RequestException -> e.showError()
    }
}
