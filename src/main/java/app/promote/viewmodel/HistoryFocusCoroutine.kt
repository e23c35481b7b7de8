/*
 * Fetches a history focus by id into the view model's historyFocus subject and maps failures to
 * user-facing events as the course fetch does, without touching loadingState.
 */
package app.promote.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleApiException
import java.net.SocketTimeoutException

class HistoryFocusCoroutine(private val viewModel: CourseViewModel, private val focusId: Long) {
    suspend fun run() {
        try {
            // The subject is read before the fetch starts, so the result goes to that instance
            // even if historyFocus is replaced in the meantime. A failed fetch emits nothing.
            viewModel.historyFocus.onNext(viewModel.repository.getHistoryFocus(focusId))
        }catch (exception:Exception){
            when(exception){
                is NetworkException -> AvatarEvents.DefaultAvatarEvent.post("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.DefaultAvatarEvent.post("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.DefaultAvatarEvent.post(exception.description)
                is app.network.ApiException -> exception.handleApiException()
            }
        }
    }
}
