/*
 * Adds a group of students to the current class in one suspend call and toggles the view model's
 * isLoading around it. The class id is read from ServiceLocator when run executes, then the
 * repository call is made, and republishClass runs only if that call returns without throwing.
 * Each failure is caught and sent by its type to a message, to AvatarEvents.trigger or to
 * DimenUtils.handleApiError.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.di.ServiceLocator
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import tech.velvivan.jalrivia.classmanagement.data.models.AddGroupRequest

class AddGroupCoroutine(private val viewModel: StudentListViewModel,
                        private val groupName: String,
                        private val studentIds: List<Long>) {
    suspend fun run() {
        // The flag is set before the try, so the finally block below clears it after both success
        // and failure.
        viewModel.isLoading.value = true
        try {
            val currentClassId = ServiceLocator.classService.currentClassInfo().classId
            viewModel.repository.addGroupAsync(AddGroupRequest(groupName, currentClassId, studentIds.toMutableList()))
            viewModel.republishClass()
        } catch (throwable: Exception) {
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
            viewModel.isLoading.value = false
        }
    }
}
