/*
 * Loads one promote course by id into courseInfo and turns known network and API failures into
 * user-facing events.
 */
package app.promote.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleApiException
import java.net.SocketTimeoutException

class FetchPromoteCourseInfoCoroutine(private val viewModel: CourseViewModel, private val courseId: Long) {
    suspend fun run() {
        try {
            // Setting value requires the main thread, which viewModelScope's default dispatcher
            // provides.
            viewModel.courseInfo.value = viewModel.repository.fetchPromoteCourse(courseId)
        }catch (exception:Exception){
            // Branches are tried in order and only the first match runs. An exception that matches
            // none is dropped.
            when(exception){
                is NetworkException -> AvatarEvents.DefaultAvatarEvent.post("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.DefaultAvatarEvent.post("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.DefaultAvatarEvent.post(exception.description)
                is app.network.ApiException -> exception.handleApiException()
            }
        } finally {
            viewModel.loadingState.value = false
        }
    }
}
