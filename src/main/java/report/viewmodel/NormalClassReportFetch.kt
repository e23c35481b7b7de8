/*
 * Fetches one normal class report by class id and hands it to a caller-supplied callback, toggling
 * the view model's isLoading around the request. Failures are mapped to user messages in the same
 * way as the other report fetches.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.report.model.ChartRecordModel
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class NormalClassReportFetch(
    private val viewModel: NormalClassReportViewModel,
    private val classId: Long,
    private val onResult: (ChartRecordModel) -> Unit
) {
    suspend fun run() {
        viewModel.isLoading.value = true
        try {
            val report = viewModel.repository.getNormalClassReport(classId)
            // A null report from the repository skips onResult, so the caller gets neither a
            // callback nor an error.
            report?.let(onResult)
        } catch (e: Exception) {
            handleError(e)
        } finally {
            viewModel.isLoading.value = false
        }
    }

    private fun handleError(e: Exception) {
        // Exception types not matched here produce no message; isLoading is still cleared by the
        // finally block in run.
        when (e) {
            is NetworkException -> {
                AvatarEvents.messages.show("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messages.show(e.description)
            }
            is retrofit2.HttpException -> {
                DimenUtils.handleApiException(e)
            }
        }
    }
}
