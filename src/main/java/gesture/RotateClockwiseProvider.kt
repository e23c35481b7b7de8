/*
 * Creates a RotationEvent for the view whose trigger wraps RotateClockwiseHandler with the
 * argument 1, against 0 for anticlockwise.
 */
package gesture

import android.content.Context
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class RotateClockwiseProvider(
    private val context: Context,
    private val view: GestureDetectorView
) : () -> RotationEvent {
    override fun invoke(): RotationEvent {
        return RotationEvent(
            context,
            RotationTrigger(RotateClockwiseHandler(view), 1)
        )
    }
}
