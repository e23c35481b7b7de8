/*
 * Sends a group edit as one UpdateGroupRequest carrying the name, the id and the member student
 * ids. The class is republished only after the repository call returns without throwing. Errors
 * become user messages by exception type, and the loading flag set at the start is cleared in the
 * finally block whatever the outcome.
 */
package app.classmanagement.viewmodel

import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import app.avatar.AvatarEvents
import tech.velvivan.jalrivia.classmanagement.data.models.UpdateGroupRequest

class UpdateGroupAction(
    private val viewModel: StudentListViewModel,
    private val groupName: String,
    private val groupId: Long,
    private val studentIds: List<Long>
) {
    suspend operator fun invoke() {
        try {
            viewModel.isLoading.value = true
            // The arguments are passed by position as name, id and student ids, so reordering them
            // here changes which field receives which value.
            val updateRequest = UpdateGroupRequest(groupName, groupId, studentIds)
            viewModel.repository.updateGroupAsync(updateRequest)
            viewModel.republishClass()
        } catch (e: Exception) {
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
