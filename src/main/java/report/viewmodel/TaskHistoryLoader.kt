/*
 * Loads one 20-item page of a user's task records at the view model's pageIndex into a
 * SortableReportModel.
 */
package report.viewmodel

import app.report.model.SortableReportModel

class TaskHistoryLoader(private val viewModel: ReportMainViewModel, private val userId: Long){

    suspend operator fun invoke(): SortableReportModel {
        val result = viewModel.repository.getTaskRecordList(userId, viewModel.pageIndex, 20)
        return SortableReportModel(result.list,result.total)
    }
}
