package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.report.model.ChartRecordModel
import coroutine.DimenUtils
import jalrivia.report.domain.ReportRepository

/**
 * Loads one training report; loading is true while the request runs.
 */
class TrainingReportViewModel(val repository: ReportRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val report = MutableLiveData<ChartRecordModel>()

    /** Class id -1 selects the training-report endpoint of the repository. */
    suspend fun loadTrainingReport(recordId: Long) {
        loading.value = true
        try {
            report.value = repository.fetchTrainingRecord(-1L, recordId)
        } catch (e: Exception) {
            DimenUtils.handleApiException(e)
        } finally {
            loading.value = false
        }
    }
}
