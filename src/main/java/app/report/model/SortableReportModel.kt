package app.report.model

/**
 * One page of a report history: the records of the page and the total number on the server.
 */
data class SortableReportModel(
    val sortableReportList: List<ReportItem>?,
    val total: Long
)
