/*
 * Evaluation report summary used as a ReportItem: its id is serialNo, and its date is createdAt
 * read as epoch milliseconds.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem
import java.util.Date

data class BriefEvaluationReport(
    val attention: Double,
    val createdAt: Long,
    val dimension: Int,
    val mentality: Int,
    val serialNo: String,
) : ReportItem {
    override val uniqueId: String
        get() = serialNo

    override val date: Date
        get() = Date(createdAt)
}
