/*
 * Fetches one student's report within a normal class and passes it to the onResult callback, with
 * the view model's isLoading set for the duration of the request. Errors become user messages or,
 * for HttpException, go to DimenUtils.handleApiException.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.report.model.ChartRecordModel
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class NormalClassStudentReportFetch(
    private val viewModel: NormalClassStudentReportViewModel,
    private val classId: Long,
    private val studentId: Long,
    private val onResult: (ChartRecordModel) -> Unit
) {
    suspend fun run() {
        viewModel.isLoading.value = true
        try {
            val report = viewModel.repository.getNormalClassStudentReport(classId, studentId)
            // onResult is called only for a non-null report; a null result ends quietly.
            report?.let(onResult)
        } catch (e: Exception) {
            handleError(e)
        } finally {
            // finally runs after both success and a caught failure, so the loading flag is reset
            // whenever run returns.
            viewModel.isLoading.value = false
        }
    }

    private fun handleError(e: Exception) {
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
