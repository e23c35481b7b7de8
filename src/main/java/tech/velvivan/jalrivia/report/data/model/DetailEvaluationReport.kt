/*
 * Describes one meditation or neural-feedback evaluation result, with attention statistics, EEG
 * data, score and review text; every field is nullable so a missing key comes through as null.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class DetailEvaluationReport(
    val avgAttention: Double?,
    val maxAttention: Double?,
    val minAttention: Double?,
    val award: Int?,
    val eeg: EegInfo?,
    val result: Int?,
    val entityName: String?,
    val entityType: Int?,
    val immersionSpeed: Int?,
    val review: String?,
    val score: Int?,
    val stability: Int?,
    val relaxSelflessRate: Double?,
)
