/*
 * Holds one homework session's figures: min, average and max attention, original and real
 * durations, result, stability, immersion speed and optional EegInfo. Many fields are nullable, so
 * readers must handle missing values.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class HomeworkReportInfo(
    val day: String?,
    val avgAttention: Double?,
    val award: Int?,
    val createdAt: Long,
    val eeg: EegInfo?,
    val planName: String?,
    val entityName: String,
    val entityType: Int,
    val immersionSpeed: Int,
    val entityId: Long,
    val maxAttention: Double?,
    val minAttention: Double?,
    val originDuration: Long?,
    val realDuration: Long?,
    val result: Int,
    val section: Int?,
    val stability: Int,
    val relaxSelflessRate: Double?,
)
