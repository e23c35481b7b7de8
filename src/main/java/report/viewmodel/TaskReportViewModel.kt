package report.viewmodel

import androidx.lifecycle.ViewModel
import jalrivia.report.domain.ReportRepository

/**
 * View model of the task report screens; the report data comes from [repository].
 */
class TaskReportViewModel(
    val repository: ReportRepository
) : ViewModel()
