/*
 * Unlocks training schedule items for the current class and reports the outcome as one Boolean
 * emitted into a LiveData builder. It emits false without calling the repository when the class id
 * is negative, true after the repository call returns, and false when that call throws. After a
 * failure, feedback follows the exception type: AvatarEvents toasts or trigger, handleHttpError,
 * and a short system Toast with the exception message.
 */
package app.training2

import android.widget.Toast
import androidx.lifecycle.LiveDataScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.globals.ApplicationHolder
import coroutine.handleHttpError
import java.net.SocketTimeoutException
import network.ResponseException
import services.ServiceLocator

internal suspend fun LiveDataScope<Boolean>.unlockTrainingItem(
    viewModel: TrainingCategoryViewModel,
    trainingScheduleId: LongArray,
    trainingScheduleGroupItemId: LongArray
) {
    // A negative id is treated as no usable class, so the repository is never called.
    val classId = ServiceLocator.classService.currentClass().classId
    if (classId < 0) {
        emit(false)
        return
    }
    try {
        viewModel.repository.unlockTrainingItem(
            classId,
            trainingScheduleId,
            trainingScheduleGroupItemId
        )
        emit(true)
    } catch (e: Exception) {
        // The result is emitted before any feedback is shown.
        emit(false)
        // A null message becomes an empty string, so the Toast can show no text.
        val message = e.message ?: ""
        when (e) {
            is NetworkException -> {
                AvatarEvents.showToast("网络连接断开，请检查网络")
                Toast.makeText(
                    ApplicationHolder.application.applicationContext,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is SocketTimeoutException -> {
                AvatarEvents.showToast("网络连接超时，请检查网络后重试")
                Toast.makeText(
                    ApplicationHolder.application.applicationContext,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is EmptyApiException -> {
                // This is the only branch that skips the system Toast.
                AvatarEvents.trigger()
            }

            else -> {
                // ApiException and ResponseException get extra handling; any other exception gets
                // only the Toast below.
                when (e) {
                    is ApiException -> {
                        AvatarEvents.showToast(e.description)
                    }

                    is ResponseException -> {
                        handleHttpError(e)
                    }
                }
                Toast.makeText(
                    ApplicationHolder.application.applicationContext,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
