/*
 * Holds the repository and loading flag that NormalClassReportFetch reads and toggles while it
 * runs.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jalrivia.report.domain.ReportRepository

/** 普通班课报告 ViewModel */
class NormalClassReportViewModel(
    val repository: ReportRepository
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
}
