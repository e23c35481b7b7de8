/*
 * One focus evaluation report, in which any of the name, time, dimension report and neural
 * feedback report may be null.
 */
package app.report.model

data class FocusEvaluationReportModel(
        val name: String?,
        val time: String?,
        val dimensionReportModel: DimensionReportModel?,
        val neuralFeedbackReport : NeuralFeedbackReportModel?
)
