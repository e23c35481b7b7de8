/*
 * Loads the group course list from the main view model's repository into its groupCourseList
 * LiveData, turning a failure into user feedback instead of letting it escape. On failure the list
 * keeps its previous value.
 */
package app.promote.viewmodel

import app.avatar.AvatarEvents
import app.error.ServiceException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class FetchGroupCourseList(
        private val viewModel: PromoteMainViewModel
) {

    suspend operator fun invoke() {
        try {
            viewModel.groupCourseList.value = viewModel.repository.fetchGroupCourseListAsync()
        } catch (exception: Exception) {
            // Exceptions that match no branch are swallowed silently.
            when (exception) {
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.show(exception.description)
                is ServiceException -> DimenUtils.handleApiException(exception)
            }
        }
    }
}
