/*
 * Exposes a brief task record as a ReportItem.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem
import java.util.Date

data class TaskBriefInfo(
    val id: Long,
    val subject: String,
    val content: String,
    val createdAt: Long,
) : ReportItem {
    override val uniqueId: String
        get() = id.toString()

    /**
     * Date reads createdAt as epoch milliseconds.
     */
    override val date: Date
        get() = Date(createdAt)
}
