/*
 * Loads one focus evaluation report by id and publishes it, with loading and success flags, for
 * the screen to observe. Each call to loadEvaluationReport starts its own coroutine in
 * viewModelScope: isLoading brackets the request, report and loadSucceeded carry the outcome, and
 * handleError turns failures into user messages or passes HttpException to
 * DimenUtils.handleApiException.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.report.model.FocusEvaluationReportModel
import jalrivia.report.domain.FocusEvaluationReportRepository
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

class FocusEvaluationReportViewModel(
    val repository: FocusEvaluationReportRepository
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val report = MutableLiveData<FocusEvaluationReportModel>()
    val loadSucceeded = MutableLiveData<Boolean>()
    var reportClassId: String? = null

    fun loadEvaluationReport(reportId: String) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val data = repository.getEvaluationReport(reportId)
                report.value = data
                // loadSucceeded is set only after report holds the new data, so an observer
                // reacting to true can read report.
                loadSucceeded.value = true
            } catch (e: Exception) {
                loadSucceeded.value = false
                handleError(e)
            } finally {
                // finally clears isLoading whether the request returned or threw.
                isLoading.value = false
            }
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
