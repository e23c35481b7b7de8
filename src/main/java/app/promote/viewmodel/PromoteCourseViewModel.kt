/*
 * Holds the promote course screen state: a loading flag, the fetched course list and an error
 * message stream. The list is loaded by FetchPromoteCourseList on the view model scope.
 * fetchCourseStatus is a suspend call whose result the caller awaits directly.
 */
package app.promote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.avatar.AvatarEvents
import app.error.ServiceException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.subject.PublishSubject2
import coroutine.DimenUtils
import promote.repository.PromoteRepository
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import java.net.SocketTimeoutException

class PromoteCourseViewModel(
        val repository: PromoteRepository,
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val courseList = MutableLiveData<List<OuterCourseModel>>()
    val errorMessage = PublishSubject2<String>()

    /**
     * Returns the repository's status for courseId, or null after any caught failure, so null
     * means the status is unknown rather than false.
     */
    suspend fun fetchCourseStatus(
            courseId: Long,
    ): Boolean? {
        return try {
            // The list fetch uses this same loading flag.
            loading.value = true
            repository.fetchCourseStatus(courseId)
        } catch (exception: Exception) {
            when (exception) {
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.show(exception.description)
                is ServiceException -> DimenUtils.handleApiException(exception)
            }
            // Reached for every caught exception, including types that no branch handles.
            null
        } finally {
            loading.value = false
        }
    }

    /** Loads the course list of one promote page type into courseList. */
    fun launchFetchPromoteCourse(courseListType: Int) {
        // Each call launches an independent coroutine, which is cancelled when the view model is
        // cleared.
        viewModelScope.launch { FetchPromoteCourseList(this@PromoteCourseViewModel, courseListType)() }
    }
}
