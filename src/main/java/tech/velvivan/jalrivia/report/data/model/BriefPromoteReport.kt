/*
 * Promotion report summary used as a ReportItem, identified by planId as decimal text and dated
 * from createdAt in epoch milliseconds.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem
import java.util.Date

data class BriefPromoteReport(
    val planId: Long,
    val createdAt: Long
) : ReportItem {
    override val date: Date
        get() = Date(createdAt)
    override val uniqueId: String
        get() = planId.toString()
}
