/*
 * Loads one training record for the view model's userId into its statistics, and keeps isLoading
 * true while the request runs. Failures are logged and turned into a message or an avatar event
 * instead of being rethrown.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.AppEx
import app.log.Logs
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class TrainingRecordFetcher(private val viewModel: TrainingContentViewModel, private val recordId:String) {

    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        try {
            // toLong throws NumberFormatException for a non-numeric recordId before any request is
            // made. The exception is logged, matches no branch below and gets no message.
            viewModel.statistics.value = viewModel.repository.fetchTrainingRecord(viewModel.userId, recordId.toLong())
        } catch (e: Exception) {
            Logs.error(e,"ChartReportViewModel, fetchTrainingRecord")
            when (e) {
                is NetworkException -> {
                    AvatarEvents.show("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.show("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.show(e.description)
                }
                is AppEx -> {
                    DimenUtils.showError(e)
                }
            }
        } finally {
            // Cleared in finally so that a failed load does not leave the flag set.
            viewModel.isLoading.value = false
        }
    }
}
