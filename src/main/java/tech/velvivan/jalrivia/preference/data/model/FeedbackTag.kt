/*
 * Pairs an integer type code with a label string.
 */
package tech.velvivan.jalrivia.preference.data.model

data class FeedbackTag(
    val type: Int,
    val label: String
)
