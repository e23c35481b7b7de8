/*
 * Calls onTrigger on every rotation event whose angle passes 10 degrees: above 10 when direction
 * is 0, below -10 for any other direction.
 */
package gesture

class RotationTrigger(private val onTrigger: () -> Unit, private val direction: Int) :
    RotationTracker() {

    override fun onRotation(event: RotationEvent?) { when (direction) {
        0 -> {
            super.onRotation(event)
            if (angle > 10.0f) {
                onTrigger()
            }
        }
        else -> {
            super.onRotation(event)
            if (angle < -10.0f) {
                onTrigger()
            }
        }
    } }
}
