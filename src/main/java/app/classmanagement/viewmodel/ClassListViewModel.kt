/*
 * Holds a grade list that is loaded once from the repository and a loading flag that
 * addNewClassJob sets and clears while a class is added. Failures are reported through the same
 * exception-to-message mapping used by the other class screens.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.ApiExceptionApi
import app.model.GradeModel
import classmanagement.ClassRepository
import java.net.SocketTimeoutException
import coroutine.DimenUtils

class ClassListViewModel(
    val repository: ClassRepository,
) : ViewModel() {
    // 耗时操作时显示
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The liveData builder starts the fetch when the LiveData first gets an active observer. On
     * failure nothing is emitted, so observers see no value.
     */
    val gradeList: LiveData<List<GradeModel>> = liveData {
        try {
            emit(repository.fetchGradeList())
        } catch (e: Exception) {
            // Only the listed exception types produce a message or handler call; any other
            // exception is caught silently.
            when (e) {
                // 无网络连接
                is NetworkException -> AvatarEvents.instance.show("网络连接断开，请检查网络")
                // 连接超时
                is SocketTimeoutException -> AvatarEvents.instance.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.instance.show(e.description)
                is ApiExceptionApi -> DimenUtils.handleApiException(e)
            }
        }
    }
}
