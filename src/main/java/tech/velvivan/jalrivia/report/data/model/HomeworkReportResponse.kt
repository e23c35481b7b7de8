/*
 * Holds two non-null, reassignable lists of homework reports, named mine and average.
 */
package tech.velvivan.jalrivia.report.data.model

data class HomeworkReportResponse(
    var mine: List<HomeworkReportInfo>,
    var average: List<HomeworkReportInfo>
)
