/*
 * Holds neural feedback values, all as strings, where only rank may be null.
 */
package tech.velvivan.jalrivia.report.data.model

data class NeuralFeedback(
    val attentionData: String,
    val bestValue: String,
    val fitness: String,
    val stamina: String,
    val suggest: String,
    val rank: String?,
    val timestampData: String,
)
