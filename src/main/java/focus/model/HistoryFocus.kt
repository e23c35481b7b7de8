/*
 * Immutable value holding best and last Doubles, a count and a relax flag.
 */
package focus.model

data class HistoryFocus(
    val best: Double,
    val last: Double,
    val count: Int,
    val relax: Boolean
)
