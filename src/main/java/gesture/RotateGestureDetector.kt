package gesture

import android.content.Context
import android.view.MotionEvent
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

/**
 * Two-finger rotation detector of a GestureDetectorView for one direction. A turn of more than 10
 * degrees that way is reported to the view when viewId, set with each event, equals its id.
 */
class RotateGestureDetector(context: Context, view: GestureDetectorView, clockwise: Boolean) {

    var viewId: Int = 0
        private set

    private val rotation = RotationEvent(
        context,
        if (clockwise) RotationTrigger(RotateClockwiseHandler(view), 1)
        else RotationTrigger(RotateAnticlockwiseHandler(view), 0)
    )

    fun handleTouchEvent(event: MotionEvent?, viewId: Int): Boolean {
        this.viewId = viewId
        return event != null && rotation.onTouchEvent(event)
    }
}
