/*
 * Holds one training session's report fields, most of them nullable, and presents it as a
 * ReportItem whose date and unique id are derived from createdAt and id.
 */
package tech.velvivan.jalrivia.report.data.model

import java.util.Date
import app.report.model.ReportItem
import tech.velvivan.componentbase.data.model.EegInfo

data class TrainingReport(
    val avgAttention: Double?,
    val award: Int?,
    val completedTimes: Int,
    val createdAt: Long,
    val eeg: EegInfo?,
    val entityName: String?,
    val entityType: Int?,
    val entityId: Long?,
    val id: Long,
    val immersionSpeed: Int?,
    val maxAttention: Double?,
    val minAttention: Double?,
    val score: Int?,
    val stability: Int?,
    val relaxSelflessRate: Double?,
    val bestValue: Double?
) : ReportItem {
    /**
     * Reads createdAt as epoch milliseconds and builds a new Date on every access.
     */
    override val date: Date
        get() = Date(createdAt)
    /**
     * The numeric id as text, e.g. 42 becomes "42".
     */
    override val uniqueId: String
        get() = id.toString()
}
