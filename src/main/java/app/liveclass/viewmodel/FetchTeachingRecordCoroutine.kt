/*
 * Fetches the teaching record for the current class and plan, lets RankMarkingViewModel mark five
 * rankings on its student records, then publishes the whole report through selectionState. Errors
 * are first logged and then turned into a message by exception type, and selectionState keeps its
 * previous value.
 */
package app.liveclass.viewmodel

import app.avatar.AvatarEvents
import app.di.ServiceLocator
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.service.ServiceException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class FetchTeachingRecordCoroutine(private val viewModel: RankMarkingViewModel) {

    suspend fun invoke() {
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            val teachingReport =
                viewModel.repository.fetchTeachingRecordAsync(
                    classId,
                    viewModel.repository.planId
                )
            // The same list object goes to all five markers in turn and is still part of
            // teachingReport when the report is posted.
            val sameRanks = teachingReport.studentRecords
            RankMarkingViewModel.markFocusRank(viewModel, sameRanks)
            RankMarkingViewModel.markFocusRatioRank(viewModel, sameRanks)
            RankMarkingViewModel.markRelaxRank(viewModel, sameRanks)
            RankMarkingViewModel.markRelaxRatioRank(viewModel, sameRanks)
            RankMarkingViewModel.markRewardRank(viewModel, sameRanks)
            // postValue may be called off the main thread and delivers the value later; it runs
            // only after all five markings have finished.
            viewModel.selectionState.postValue(teachingReport)
        } catch (e: Exception) {
            // Every exception is logged, including types the when below does not handle.
            Logs.error(e, "fetchTeachingRecordAsync")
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
