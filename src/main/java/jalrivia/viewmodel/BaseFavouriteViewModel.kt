/*
 * Adds and removes favourite training items in viewModelScope and reports each outcome on
 * addResult or deleteResult: true once the repository call returns, or false through
 * handleFavouriteError otherwise. That handler shows a message matched to the failure type before
 * emitting false. The exception is EmptyApiException, which fires AvatarEvents.trigger and emits
 * nothing, so observers then get no result. Subclasses inherit both operations.
 */
package jalrivia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.subject.PublishSubject2
import coroutine.handleApiException
import ug.CourseRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import service.ServiceException
import tech.velvivan.jalrivia.course.data.model.FavouriteTrainingRequest

abstract class BaseFavouriteViewModel(val repository: CourseRepository) : ViewModel(){

    // 添加的结果
    val addResult = PublishSubject2<Boolean>()
    val deleteResult = PublishSubject2<Boolean>()

    fun addFavouriteItem(trainingType: Int, trainingId: Long) {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val request = FavouriteTrainingRequest(trainingType, trainingId)
                repository.addFavouriteTrainingItem(request)
                addResult.emit(true)
            } catch (e: Exception) {
                handleFavouriteError(e, addResult)
            }
        }
    }

    fun deleteFavouriteItem(trainingType: Int, trainingId: Long) {
        viewModelScope.launch {
            try {
                repository.deleteFavouriteTrainingItem(trainingType, trainingId)
                deleteResult.emit(true)
            } catch (e: Exception) {
                handleFavouriteError(e, deleteResult)
            }
        }
    }

    /**
     * The when takes the first matching branch, so an exception matching several types is handled
     * by the earliest one; unmatched types emit false with no message.
     */
    private fun handleFavouriteError(e: Exception, result: PublishSubject2<Boolean>) {

        when {
            e is NetworkException -> {
                AvatarEvents.messages.emit("网络连接断开，请检查网络")
                result.emit(false)
            }
            e is SocketTimeoutException -> {
                AvatarEvents.messages.emit("网络连接超时，请检查网络后重试")
                result.emit(false)
            }
            e is EmptyApiException -> {
                AvatarEvents.trigger()
                // Leaves without emitting, so the pending add or delete stays unanswered for
                // observers.
                return
            }
            e is ApiException -> {
                AvatarEvents.messages.emit(e.description)
                result.emit(false)
            }
            e is ServiceException -> {
                handleApiException(e)
                result.emit(false)
            }
            else -> result.emit(false)
        }

    }
}
