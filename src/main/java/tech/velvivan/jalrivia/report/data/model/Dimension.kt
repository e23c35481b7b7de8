/*
 * Holds one labelled dimension with its rank, score and top value.
 */
package tech.velvivan.jalrivia.report.data.model

data class Dimension(
    val label: String,
    val rank: String,
    val score: Double,
    val top: String,
)
