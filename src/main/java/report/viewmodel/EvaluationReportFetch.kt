/*
 * Loads one evaluation record from the owning view model's repository into its reportList, and
 * turns failures into user feedback. run suspends in the caller's coroutine and sets no loading
 * flag.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class EvaluationReportFetch(
    private val viewModel: EvaluationReportViewModel,
    private val reportId: Long,
    private val reportKey: String
) {
    suspend fun run() {
        try {
            val data = viewModel.repository.getEvaluationRecord(reportId, reportKey)
            viewModel.reportList.value = data
        } catch (e: Exception) {
            handleError(e)
        }
    }

    private fun handleError(e: Exception) {
        // Branches are tried in order, so EmptyApiException is matched before the ApiException
        // branch; any other exception type is dropped without a message.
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
