/*
 * Removes one group through the repository and sends the outcome to a LiveData builder scope. A
 * caught exception emits false, so the observer receives a value either way. The loading flag is
 * raised first and cleared in the finally block whatever happens.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.LiveDataScope
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import app.avatar.AvatarEvents

class RemoveGroupAction(private val viewModel: StudentListViewModel,private val groupId: Long) {

    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        try {
            viewModel.isLoading.value = true
            val result = viewModel.repository.removeGroupAsync(groupId)
            scope.emit(result)
            // The class is republished after the result is emitted, and this happens even when the
            // returned result is false.
            viewModel.republishClass()
        } catch (e: Exception) {
            scope.emit(false)
            // The first matching branch wins, so EmptyApiException is tested before ApiException.
            // Exceptions that match no branch are caught and dropped with no message.
            when (e) {
                is NetworkException -> AvatarEvents.messages.post("网络连接断开，请检查网络")
                is SocketTimeoutException->AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.post(e.description)
                is retrofit2.HttpException -> DimenUtils.handleApiException(e)
            }
        } finally { viewModel.isLoading.value = false }
    }
}
