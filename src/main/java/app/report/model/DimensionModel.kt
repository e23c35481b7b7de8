/*
 * One labelled dimension entry with its rank, numeric score and top text.
 */
package app.report.model

data class DimensionModel(val label: String, val rank: String, val score: Double, val top: String)
