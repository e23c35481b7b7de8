/*
 * Loads one 20-item page of a user's training reports at the view model's pageIndex into a
 * SortableReportModel.
 */
package report.viewmodel

import app.report.model.SortableReportModel

class TrainingHistoryLoader(private val viewModel: ReportMainViewModel, private val userId: Long){

    suspend operator fun invoke(): SortableReportModel {
        val trainRecords = viewModel.repository.getTrainingRecordList(userId, viewModel.pageIndex, 20)
        return SortableReportModel(trainRecords.trainingReportList,trainRecords.total)
    }
}
