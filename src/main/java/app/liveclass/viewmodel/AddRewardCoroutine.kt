/*
 * Credits a reward to one student on the server, pushes a reward notice to that student, adds the
 * amount to the student's local total and emits the updated model; on any exception it emits null
 * and shows a message chosen by the exception type.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveDataScope
import app.avatar.AvatarEvents
import app.di.ServiceLocator
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.service.ServiceException
import classroom.report.StudentModel
import coroutine.DimenUtils
import tech.velvivan.componentbase.data.model.RtmPayload
import java.net.SocketTimeoutException

class AddRewardCoroutine(
    private val viewModel: TeachingProgressViewModel,
    private val progress: StudentModel,
    private val rewardAmount: Int
) {

    suspend fun invoke(scope: LiveDataScope<StudentModel?>) {
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            viewModel.repository.addRewardAsync(
                classId,
                viewModel.repository.planId,
                progress.studentId,
                progress.recordId ?: 0,
                rewardAmount
            )
            // sendPayload is not wrapped, so if it throws, the catch runs and the local reward
            // stays unchanged with null emitted, although addRewardAsync had already returned.
            ServiceLocator.liveClassService.sendPayload(
                progress.studentId,
                RtmPayload("tech.velvivan.action.COIN_REWARD", "$rewardAmount")
            )
            // A null reward counts as 0, so null plus 3 gives 3.
            progress.reward = (progress.reward ?: 0) + rewardAmount
            // The same StudentModel instance that was passed in is emitted, now carrying the new
            // total.
            scope.emit(progress)
        } catch (e: Exception) {
            // null is emitted before any message is shown, and for every exception type, including
            // ones the when below ignores.
            scope.emit(null)
            when (e) {
                is NetworkException -> AvatarEvents.messages.showMessage("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.showMessage("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.showMessage(e.description)
                is ServiceException -> DimenUtils.handleError(e)
            }
        }
    }
}
