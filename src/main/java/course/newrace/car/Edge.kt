/*
 * Immutable triple of a distance and a left and a right change value.
 */
package course.newrace.car

data class Edge(
    val distance: Float,
    val leftChange: Float,
    val rightChange: Float
)
