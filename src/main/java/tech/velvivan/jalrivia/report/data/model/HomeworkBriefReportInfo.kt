/*
 * Lets a brief homework entry serve as a ReportItem by deriving its date and unique id from stored
 * fields.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem
import java.util.Date

data class HomeworkBriefReportInfo(
    val name: String?,
    val day: String,
    val createdAt: Long,
) : ReportItem {
    /**
     * createdAt is read as epoch milliseconds, as the Date(Long) constructor expects.
     */
    override val date: Date
        get() = Date(createdAt)
    /**
     * Entries sharing the same day get the same uniqueId.
     */
    override val uniqueId: String
        get() = day
}
