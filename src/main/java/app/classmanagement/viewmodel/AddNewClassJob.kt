/*
 * Adds a class through the repository and then refetches the class list, keeping the loading flag
 * raised for both calls. Each known failure type is turned into a user message or handler call. As
 * a suspend extension, it relies on the caller to supply the coroutine.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.ApiExceptionApi
import java.net.SocketTimeoutException
import coroutine.DimenUtils
import tech.velvivan.jalrivia.classmanagement.data.models.AddClassRequest

suspend fun ClassListViewModel.addNewClassJob(name: String, code: Long) {
    try {
        loading.value = true
        // If this throws, the refetch below is skipped and control goes straight to the catch.
        repository.addNewClass(AddClassRequest(name, code))
        // update class list
        repository.fetchClassList()
    } catch (e: Exception) {
        // An exception matching none of these branches is caught and dropped without a message.
        when (e) {
            // 无网络连接
            is NetworkException -> AvatarEvents.instance.show("网络连接断开，请检查网络")
            // 连接超时
            is SocketTimeoutException -> AvatarEvents.instance.show("网络连接超时，请检查网络后重试")
            is EmptyApiException -> AvatarEvents.trigger()
            is ApiException -> AvatarEvents.instance.show(e.description)
            is ApiExceptionApi -> DimenUtils.handleApiException(e)
        }
    } finally {
        // Runs whether the calls succeed or throw, so the flag is always cleared.
        loading.value = false
    }
}
