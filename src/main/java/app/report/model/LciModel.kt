/*
 * LciModel result: content and judgment texts with an integer score.
 */
package app.report.model

data class LciModel(val content: String, val judgment: String, val score: Int)
