/*
 * Holds the LiveData for an evaluation report screen and starts its load, which
 * EvaluationReportFetch runs and writes back into reportList.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.report.model.ReportChartRecord
import jalrivia.report.domain.ReportRepository

class EvaluationReportViewModel(
    val repository: ReportRepository
) : ViewModel() {

    /*加载状态*/
    val isLoading = MutableLiveData<Boolean>()

    val reportInfo = MutableLiveData<Pair<String, Long>>()

    val reportDetail = MutableLiveData<ReportChartRecord>()

    /*报告列表*/
    val reportList = MutableLiveData<List<ReportChartRecord?>>()

    /** Loads the report cards of one evaluation (serial number) of one student into reportList. */
    fun fetchEvaluationReport(studentId: Long, serialNo: String) {
        // Runs in viewModelScope, so clearing the view model cancels it; studentId becomes the
        // fetch's reportId and serialNo its reportKey.
        viewModelScope.launch { EvaluationReportFetch(this@EvaluationReportViewModel, studentId, serialNo).run() }
    }

}
