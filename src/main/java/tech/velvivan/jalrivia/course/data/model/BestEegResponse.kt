/*
 * Carries nullable attention data, timestamp data, and start and end timestamps.
 */
package tech.velvivan.jalrivia.course.data.model

data class BestEegResponse(
    val attentionData: List<Double>?,
    val timestampData: List<Long>?,
    val startTimestamp: Long?,
    val endTimestamp: Long?,
)
