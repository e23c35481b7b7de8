/*
 * Fetches the promote-course chart for the class currently set in the class service and one report
 * id, and writes it into the owning view model's chartRecord. The view model's loading flag is
 * raised before the fetch and cleared in finally. Failures are logged and routed to user messages
 * by exception type.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.request.RequestException
import java.net.SocketTimeoutException
import coroutine.DimenUtils

class ClassPromoteReportLoader(
    private val viewModel: ChartReportViewModel,
    private val reportId: String
) {
    private val repository = viewModel.repository

    suspend operator fun invoke() {
        viewModel.loading.value = true

        try {
            // Looked up inside the try on every call, so an error from the class service is logged
            // and routed like a fetch error.
            val classId = services.ServiceLocator.classService.currentClass().classId
            val classChartRecord = repository.getClassPromoteChartRecord(classId, reportId)

            // Stored as returned, without the null filtering getChartRecord applies.
            viewModel.chartRecord.value = classChartRecord
        } catch(exception: Exception) {
            Logs.error(exception, "ChartReportViewModel, getClassPromoteReportData")

            when (exception) {
                is NetworkException -> {
                    AvatarEvents.messages.post("网络连接断开，请检查网络")
                }

                is SocketTimeoutException -> {
                    AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                }

                is EmptyApiException -> {
                    // Matched before the ApiException branch, so an exception of both types never
                    // reaches that branch.
                    AvatarEvents.trigger()
                }

                is ApiException -> {
                    AvatarEvents.messages.post(exception.description)
                }

                is RequestException -> {
                    DimenUtils.handleApiException(exception)
                }
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
