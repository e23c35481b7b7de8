/*
 * Exposes the cloud homework info as LiveData from the liveData builder, which runs the fetch once
 * an observer becomes active and emits the string and course pair on success.
 */
package app.promote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleApiException
import java.net.SocketTimeoutException
import promote.repository.PromoteRepository
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel

class HomeworkCardViewModel(private val repository: PromoteRepository) : ViewModel() {

    /**
     * Nothing is emitted on failure, so observers get no value. Errors go through the shared
     * mapping, where only the first matching type is handled and any other exception is dropped.
     */
    val homeworkData: LiveData<Pair<String, InnerCourseModel>> = liveData {
        try {
            emit(repository.getHomeworkInfoFromCloud())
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
