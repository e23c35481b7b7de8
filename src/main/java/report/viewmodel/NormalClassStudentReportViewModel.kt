package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jalrivia.report.domain.ReportRepository

/** 普通班课学生报告 ViewModel */
class NormalClassStudentReportViewModel(
    val repository: ReportRepository
) : ViewModel() {
    /*加载状态*/
    val isLoading = MutableLiveData<Boolean>()
}
