/*
 * Exposes one chart record and a loading flag as LiveData for a report screen, filling them from
 * ReportRepository in coroutines on viewModelScope. getChartRecord picks the repository call by
 * training type itself. The three class and homework methods hand the same two LiveData fields and
 * the repository to small loader objects, which do the fetch, logging and error routing. Every
 * call starts its own coroutine, so overlapping loads share loading and chartRecord without being
 * cancelled or ordered.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.report.model.ChartRecordModel
import app.request.RequestException
import jalrivia.report.domain.ReportRepository
import java.net.SocketTimeoutException
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.TrainingType

/**
 * The repository is public because each loader reads it through this view model.
 */
class ChartReportViewModel(
    val repository: ReportRepository
) : ViewModel() {

    /**
     * Set true when a load starts and false in its finally block, so it returns to false whether
     * the fetch succeeds or fails.
     */
    val loading = MutableLiveData<Boolean>()
    val chartRecord = MutableLiveData<ChartRecordModel>()

    /**
     * chartRecordId is passed on as a string except for TRAINING, where it must parse as a Long. A
     * value like "abc" throws NumberFormatException inside the try, and that is only logged
     * because no branch of the error when matches it.
     */
    fun getChartRecord(studentId: Long, chartRecordId: String, trainingType: TrainingType) {
        Logs.debug("ChartReportViewModel, getChartRecord studentId = $studentId, chartRecordId = $chartRecordId, trainingType = $trainingType")

        // viewModelScope runs on the main dispatcher, which setting value on the LiveData fields
        // requires.
        viewModelScope.launch {
            loading.value = true
            try {
                when (trainingType) {
                    TrainingType.TRAINING -> {
                        // A null result skips the assignment, so chartRecord keeps whatever it
                        // held before, such as the previously loaded record.
                        repository.fetchTrainingRecord(studentId, chartRecordId.toLong())?.let { record ->
                            chartRecord.value = record
                        }
                    }
                    TrainingType.EVALUATION -> {
                        repository.getEvaluationChartRecord(studentId, chartRecordId)?.let { record ->
                            chartRecord.value = record
                        }
                    }
                    TrainingType.PROMOTE -> {
                        repository.getPromoteChartRecord( studentId, chartRecordId)?.let { record ->
                            chartRecord.value = record
                        }
                    }
                    TrainingType.TASK -> {
                        repository.getTaskChartRecord(studentId, chartRecordId)?.let { record ->
                            chartRecord.value = record
                        }
                    }
                }

            } catch(exception: Exception) {
                Logs.error(exception, "ChartReportViewModel, getChartRecord")

                // Only the listed exception types reach the user; any other exception is logged
                // and dropped.
                when (exception) {
                    is NetworkException -> {
                        AvatarEvents.messages.post("网络连接断开，请检查网络")
                    }

                    is SocketTimeoutException -> {
                        AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                    }

                    is EmptyApiException -> {
                        // Tested before ApiException, so an exception matching both types takes
                        // only this branch.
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
                loading.value = false
            }

        }
    }

    /** Loads the current class's homework chart of one day. */
    fun getClassHomeworkReportData(reportId: String) {
        viewModelScope.launch { ClassHomeworkReportLoader(this@ChartReportViewModel, reportId)() }
    }

    /** Loads the current class's chart of one promote course. */
    fun getClassPromoteReportData(reportId: String) {
        viewModelScope.launch { ClassPromoteReportLoader(this@ChartReportViewModel, reportId)() }
    }

    /** Loads one student's homework chart. */
    fun getHomeworkReportData(studentId: Long, chartRecordId: String) {
        viewModelScope.launch { HomeworkReportLoader(this@ChartReportViewModel, studentId, chartRecordId)() }
    }
}
