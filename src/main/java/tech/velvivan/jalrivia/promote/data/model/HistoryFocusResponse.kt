/*
 * Holds best and last values as doubles, an integer count and a relax flag.
 */
package tech.velvivan.jalrivia.promote.data.model

data class HistoryFocusResponse(
    val best: Double,
    val last: Double,
    val count: Int,
    val relax: Boolean,
)
