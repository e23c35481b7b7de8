/*
 * Holds a content text, its judgment string and an integer score, all non-null.
 */
package tech.velvivan.jalrivia.report.data.model

data class Lci(
    val content: String,
    val judgment: String,
    val score: Int,
)
