package app.report.model

/**
 * The focus and relax neural-feedback curves of an evaluation report; either may be missing.
 */
data class NeuralFeedbackReportModel(
    val focus: NeuralFeedbackModel?,
    val relax: NeuralFeedbackModel?
)
