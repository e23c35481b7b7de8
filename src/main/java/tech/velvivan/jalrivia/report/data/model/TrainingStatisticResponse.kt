/*
 * Carries one statistic record with every field non-nullable; unlike TrainingReport, entityId is
 * an Int and relaxSelflessRate a Float.
 */
package tech.velvivan.jalrivia.report.data.model

data class TrainingStatisticResponse(
    val avgAttention: Double,
    val bestValue: Double,
    val created: Long,
    val entityId: Int,
    val entityName: String,
    val immersionSpeed: Int,
    val relax: Boolean,
    val relaxSelflessRate: Float,
    val score: Int,
    val stability: Int
)
