/*
 * Starts one training in the live class from a LiveData builder and emits the training item to the
 * observer. It reloads groups, fetches the inner training item, starts class control if needed,
 * then pushes the item to the class. The view model's toggleState is true for the whole run and is
 * reset in finally. On failure nothing is emitted; the exception is shown as an avatar message or
 * passed to DimenUtils.
 */
package app.training2

import androidx.lifecycle.LiveDataScope
import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import com.google.gson.Gson
import com.server.ServerException
import coroutine.DimenUtils
import focus.model.PushItem
import java.net.SocketTimeoutException
import kotlinx.coroutines.delay
import locator.ServiceLocator
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.training.domain.model.CourseType
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel

suspend fun LiveDataScope<InnerTrainingModel>.startDimensionWithCheckStatusCoroutine(
    viewModel: PreClassTrainingViewModel2,
    trainingId: Long, trainingType: Int
) {
    viewModel.toggleState.value = true

    try {
        val service = ServiceLocator.liveClassService
        service.reloadGroups()

        val trainingItem = viewModel.repository.getInnerTrainingItem(trainingId, trainingType)

        // When the class has not started, startClassControl runs and a fixed 2000 ms wait follows
        // before the training is pushed.
        if (!service.isClassStarted) {
            service.startClassControl()
            delay(2 * 1000)
        }

        // Each start gets a new identifier: the md5 of the id joined with the current
        // milliseconds, e.g. id 12 at 5000 ms hashes the string "125000".
        trainingItem.identifier =
            CryptoUtils.md5("${trainingItem.id}${System.currentTimeMillis()}")
        // The identifier is assigned first, so the JSON passed as info includes it.
        service.startTraining(
            trainingType = TrainingType.TRAINING,
            item = PushItem(
                courseType = trainingItem.courseType.ordinal,
                courseId = trainingItem.id,
                trainName = trainingItem.name,
                duration = trainingItem.duration,
                isVideo = trainingItem.courseType == CourseType.VIDEO,
                isMeditation = trainingItem.courseType == CourseType.MEDITATION,
                videoPlayType = VideoPlayType.Student
            ),
            info = Gson().toJson(trainingItem)
        )

        // Reached only if every call above succeeded.
        emit(trainingItem)
    } catch (e: Exception) {
        // Types are tested top to bottom and the first match wins; any other exception is
        // swallowed silently.
        when (e) {
            is NetworkException -> {
                AvatarEvents.instance.triggerNameEvent("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.instance.triggerNameEvent("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.instance.triggerNameEvent(e.description)
            }
            is ServerException -> {
                DimenUtils.handleException(e)
            }
            else -> {
                //ignore
            }
        }
    } finally {
        // Runs on success and failure alike, so the toggle does not stay on after an error.
        viewModel.toggleState.value = false
    }
}
