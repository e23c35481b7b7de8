/*
 * Loads one 20-item page of a user's promote history at the view model's current pageIndex, and
 * wraps the page's list and total in a SortableReportModel.
 */
package report.viewmodel

import app.report.model.SortableReportModel
import tech.velvivan.componentbase.data.model.PromoteType

class PromoteHistoryLoader(val promoteType: Int, private val viewModel: ReportMainViewModel, private val userId: Long){

    suspend operator fun invoke():SortableReportModel{
        // The homework type has its own report call; every other promoteType is passed on
        // unchanged to the promote record call.
        return if (promoteType != PromoteType.HOMEWORK.type) {
            val temp = viewModel.repository.getPromoteRecordList(promoteType, userId, viewModel.pageIndex, 20)
            SortableReportModel(temp.briefPromoteReportList,temp.total)
        } else {//作业记录
            val temp = viewModel.repository.getHomeworkReportList(userId, viewModel.pageIndex, 20)
            SortableReportModel(temp.homeworkBriefReportInfoList,temp.total)
        }
    }
}
