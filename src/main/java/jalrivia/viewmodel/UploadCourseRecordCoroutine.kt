/*
 * Uploads the session's attentionInfo and reports the result, keeping loadingState true until the
 * call ends. PROMOTE sessions skip the upload and report 0; otherwise the repository result, or 0
 * when it is null, goes to uploadFinished. On failure the error is logged, and a NetworkException
 * offers a retry and saves the record locally. Other known types show a message before the code
 * chooses between uploadFinished(0) and an errorMessage without retry.
 */
package jalrivia.viewmodel

import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import coroutine.handleApiException
import descriptive.DescribedException
import descriptive.DescribedFailure
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import service.ServiceException
import tech.velvivan.componentbase.data.model.TrainingType

internal suspend fun BaseCourseViewModel.uploadCourseRecord() {
    // LiveData.value may only be set on the main thread, so this function must be called from
    // there.
    loadingState.value = true
    try {
        // PROMOTE 类型不上传成绩
        if (trainingType == TrainingType.PROMOTE) {
            uploadFinished.emit(0)
        } else {
            val result = repository.uploadCourseRecord(attentionInfo)
            uploadFinished.emit(result ?: 0)
        }
    } catch (e: Exception) {
        Logs.error(e, "BaseCourseViewModel, uploadCourseRecord")
        when {
            // 提示重试，并在后台保存本次训练记录
            e is NetworkException -> {
              errorMessage.emit("训练数据上传失败，请在检查网络后点击重试" to true)
                // The local save runs in its own coroutine, so this function can return without
                // waiting for it.
                viewModelScope.launch {
                    repository.insertCourseRecord(
                        repository.trainingType.type,
                        repository.promoteType.type,
                        repository.courseParams.evaluationType.type,
                        attentionInfo,
                        repository.courseParams
                    )
                }
                // Returning still runs finally, so loadingState is cleared.
                return
            }
            e is NetworkException -> {
                AvatarEvents.messages.emit("网络连接断开，请检查网络")
            }
            e is SocketTimeoutException -> {
                AvatarEvents.messages.emit("网络连接超时，请检查网络后重试")
            }
            e is EmptyApiException -> {
                AvatarEvents.trigger()
                return
            }
            e is ApiException -> {
                AvatarEvents.messages.emit(e.description)
            }
            e is ServiceException -> {
                handleApiException(e)
            }
        }
        if (e is DescribedException || e is DescribedFailure) {
            uploadFinished.emit(0)
        } else if (e is ApiException) {
            errorMessage.emit(e.description to false)
        } else {
            errorMessage.emit("训练数据上传失败" to false)
        }
    }
    finally {
        loadingState.value = false
    }
}
