/*
 * Groups a record's meditation and neural-feedback reports with its dimension and mentality report
 * lists; any part may be null.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads neuralFeedback from the "nerualfeedback" key, so renaming the property leaves parsing
 * unchanged.
 */
data class EvaluationRecordResponse(
    val meditation: DetailEvaluationReport?,
    @SerializedName("nerualfeedback")
    val neuralFeedback: DetailEvaluationReport?,
    val dimension: List<DimensionReport>?,
    val mentality: List<DimensionReport>?,
)
