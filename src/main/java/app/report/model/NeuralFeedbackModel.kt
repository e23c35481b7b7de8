package app.report.model

import com.github.mikephil.charting.data.Entry

/**
 * One neural-feedback curve of an evaluation report with its scores and comments; data holds the
 * chart points (seconds, value), or null when the samples could not be read.
 */
data class NeuralFeedbackModel(
    val type: NeuralType,
    val bestValue: String,
    val fitness: String,
    val stamina: String,
    val suggest: String,
    val rank: String?,
    val data: List<Entry>?
) {
    val neuralType: NeuralType get() = type
    val entrySet: List<Entry>? get() = data
}
