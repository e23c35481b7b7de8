/*
 * Creates a RotationEvent for the view whose trigger wraps RotateAnticlockwiseHandler with the
 * argument 0; the clockwise provider passes 1.
 */
package gesture

import android.content.Context
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class RotateAnticlockwiseProvider(
    private val context: Context,
    private val view: GestureDetectorView
) : () -> RotationEvent {
    override fun invoke(): RotationEvent {
        return RotationEvent(
            context,
            RotationTrigger(RotateAnticlockwiseHandler(view), 0)
        )
    }
}
