/*
 * Refreshes the user profile: fetchUserInfo is awaited, and then the repository's currentUser is
 * copied into the view model's user LiveData. Errors of the listed types become messages or
 * events, and the finally block clears loading.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.request.RequestException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

internal class ProfileFetchCoroutine(
    private val viewModel: ProfileViewModel
) {

    suspend fun run() {
        try {
            viewModel.repository.fetchUserInfo()
            // Reached only when the fetch does not throw, so on failure user keeps its previous
            // value.
            viewModel.user.value = viewModel.repository.currentUser
        } catch (exception: Exception) {
            // There is no else branch and no cancellation branch, so any other exception,
            // cancellation included, ends here with no message and is not rethrown.
            when (exception) {
                is NetworkException -> {
                    AvatarEvents.messages.show("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.show(exception.description)
                }
                is RequestException -> {
                    DimenUtils.handleApiException(exception)
                }
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
