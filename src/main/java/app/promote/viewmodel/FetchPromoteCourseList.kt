/*
 * Fetches the promote course list of one type into the course view model and drives its loading
 * flag around the request. Failures are shown through AvatarEvents or DimenUtils. Except for an
 * empty response, they are also published on the view model's errorMessage stream.
 */
package app.promote.viewmodel

import app.avatar.AvatarEvents
import app.error.ServiceException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class FetchPromoteCourseList(
        private val viewModel: PromoteCourseViewModel,
        private val courseListType: Int
) {

    suspend operator fun invoke() {
        try {
            viewModel.loading.value = true
            viewModel.courseList.value = viewModel.repository.getPromoteCourseList(courseListType)
        } catch (exception: Exception) {
            when (exception) {
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> {
                    // An empty response only fires the event and publishes no error message
                    AvatarEvents.trigger()
                    // The return still runs the finally block, so loading is cleared on this path
                    // too.
                    return
                }
                is ApiException -> AvatarEvents.messages.show(exception.description)
                is ServiceException -> DimenUtils.handleApiException(exception)
            }
            // The API's description is preferred; otherwise a non-blank exception message is published
            if (exception is ApiException) {
                viewModel.errorMessage.emit(exception.description)
            } else if (!exception.message.isNullOrBlank()) {
                viewModel.errorMessage.emit(exception.message.toString())
            }
        } finally {
            // Runs after success, failure and the early return alike, so loading ends false after
            // each call.
            viewModel.loading.value = false
        }
    }
}
