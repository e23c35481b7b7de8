/*
 * Fires the view's detect listener for an anticlockwise rotation only when the view is in
 * ROTATE_ANTICLOCKWISE mode and its id equals the anticlockwise detector's viewId.
 */
package gesture

import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

class RotateAnticlockwiseHandler(private val view: GestureDetectorView) : () -> Unit {
    override fun invoke() {
        if (view.gestureMode == GestureMode.ROTATE_ANTICLOCKWISE)
            if (view.id == view.rotateAntiClockwiseDetectorOf().viewId)
                view.onGestureDetectListener?.invoke()
    }
}
