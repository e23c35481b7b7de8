/*
 * Turns a rotation event into the signed angle, in degrees, from the second vector to the first. A
 * null event gives 0.
 */
package gesture

import kotlin.math.atan2

abstract class RotationTracker : RotationEvent.RotationListener() {

    var angle: Float = 0.0f

    override fun onRotation(event: RotationEvent?) {
        angle = event?.run {
            val radians = atan2(firstVectorY, firstVectorX) - atan2(secondVectorY, secondVectorX)
            val degrees = (180.0 * radians / Math.PI).toFloat()
            degrees
        } ?: 0.0f
        // Brings the angle into -180 to 180; for example, 190 becomes -170.
        if (angle > 180.0f) {
            angle -= 360
        }
        if (angle < -180.0f) {
            angle += 360
        }
    }
}
