/*
 * Loads one 20-item page of a user's evaluation history at the view model's current pageIndex, and
 * wraps the page's list and total in a SortableReportModel.
 */
package report.viewmodel

import app.report.model.SortableReportModel
import tech.velvivan.componentbase.data.model.EvaluationType

class EvaluationHistoryLoader(val type: Int, private val viewModel: ReportMainViewModel, private val userId: Long){

    suspend operator fun invoke():SortableReportModel{
        // Only the course type reads evaluation records; every other type value goes to the focus
        // report list.
        return if (type != EvaluationType.COURSE.type) {//非课程评估
            val temp = viewModel.repository.getFocusEvaluationReportList(userId, viewModel.pageIndex, 20)
            SortableReportModel(temp.list,temp.total)
        } else {//课程评估
            val temp = viewModel.repository.getEvaluationRecordList(userId, viewModel.pageIndex, 20)
            SortableReportModel(temp.briefEvaluationReportList,temp.total)
        }
    }
}
