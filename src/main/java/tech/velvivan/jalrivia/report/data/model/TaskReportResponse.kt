/*
 * Holds one task's report as an immutable value; every score and metric, subject, content and EEG
 * info may be null.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class TaskReportResponse(
    val id: Long,
    val subject: String?,
    val content: String?,
    val createdAt: Long,
    val award: Int?,
    val score: Int?,
    val result: Int?,
    val avgAttention: Double?,
    val stability: Int?,
    val immersionSpeed: Int?,
    val bestValue: Double?,
    val relaxSelflessRate: Double?,
    val originDuration: Float,
    val realDuration: Long,
    val eeg: EegInfo?,
)
