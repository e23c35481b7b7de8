/*
 * Fires the view's detect listener for a clockwise rotation only when the view is in
 * ROTATE_CLOCKWISE mode and its id equals the clockwise detector's viewId.
 */
package gesture

import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

class RotateClockwiseHandler(private val view: GestureDetectorView) : () -> Unit {
    override fun invoke() {
        if (view.gestureMode == GestureMode.ROTATE_CLOCKWISE)
            if (view.id == view.rotateClockwiseDetectorOf().viewId)
                view.onGestureDetectListener?.invoke()
    }
}
