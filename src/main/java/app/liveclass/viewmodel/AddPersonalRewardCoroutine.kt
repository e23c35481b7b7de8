/*
 * Credits a reward to one student through the repository, then adds the same amount to both the
 * student's and the group's reward totals, notifies the student over the live-class channel, and
 * emits true or false so the observer learns whether the credit went through.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveDataScope
import app.avatar.AvatarEvents
import app.di.ServiceLocator
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.service.ServiceException
import classroom.report.GroupRank
import classroom.report.PersonalRank
import coroutine.DimenUtils
import tech.velvivan.componentbase.data.model.RtmPayload
import java.net.SocketTimeoutException

class AddPersonalRewardCoroutine(private val viewModel: TeachingProgressViewModel, private val progress: PersonalRank, private val rewardAmount: Int, private val summary: GroupRank) {

    suspend fun invoke(scope: LiveDataScope<Any>) {
        try {
            // An exception here or from addRewardAsync jumps to the catch before either total is
            // touched, so local totals only move after a successful server call.
            val classId = ServiceLocator.classService.currentClass().classId
            // A null recordId is sent as 0.
            viewModel.repository.addRewardAsync(classId, viewModel.repository.planId, progress.studentId, (progress.recordId ?: 0), rewardAmount)
            // Totals change once the server call returns; a failed payload send does not undo the
            // credited reward.
            progress.reward = (progress.reward ?: 0) + rewardAmount
            // With a null student reward and rewardAmount 5, the student total becomes 5, and a
            // group total of 20 becomes 25.
            summary.reward += rewardAmount
            runCatching { ServiceLocator.liveClassService.sendPayload(progress.studentId, RtmPayload("tech.velvivan.action.COIN_REWARD", "$rewardAmount")) }
            // true is emitted only after both totals are updated, whether or not the payload send
            // succeeded.
            scope.emit(true)
        } catch (e:Exception) {
            // when checks the branches in order and the first matching type wins; any other
            // exception type shows nothing but still emits false.
            when (e) {
                is NetworkException -> AvatarEvents.messages.showMessage("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.showMessage("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.showMessage(e.description)
                is ServiceException -> DimenUtils.handleError(e)
            }
            scope.emit(false)
        }
    }
}
