/*
 * Pairs the focus and relax curves of one report; either may be null.
 */
package tech.velvivan.jalrivia.report.data.model

data class NeuralFeedbackReport(
    // 专注曲线
    val focus: NeuralFeedback?,
    // 放松曲线
    val relax: NeuralFeedback?
)
