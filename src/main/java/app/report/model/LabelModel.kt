/*
 * Pairs an Int title value with an Int score.
 */
package app.report.model

data class LabelModel(val title: Int, val score: Int)
