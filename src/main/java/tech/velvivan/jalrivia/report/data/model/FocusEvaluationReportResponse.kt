/*
 * Wraps a focus evaluation report: a name, a time string, and question-dimension and
 * neural-feedback sections.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both report properties are bound by annotation to differently named JSON keys.
 */
data class FocusEvaluationReportResponse(
    val name: String?,
    val time: String?,
    @SerializedName("evaluationQuestionDimensionReport")
    val questionDimensionReport: QuestionDimensionReport?,
    @SerializedName("relaxFocusReport")
    val neuralFeedbackReport: NeuralFeedbackReport?,
)
