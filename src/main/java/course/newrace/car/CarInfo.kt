/*
 * Distances travelled so far by the player car and the left and right bot cars.
 */
package course.newrace.car

data class CarInfo(
    var mainCarDistance: Float,
    val leftCarDistance: Float,
    val rightCarDistance: Float
)
