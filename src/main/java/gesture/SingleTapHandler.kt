/*
 * Fires the view's detect listener on a touch-down when the view is in SINGLE_TAP mode and its tap
 * detector's variant equals the view's id; the event itself is not read.
 */
package gesture

import android.view.MotionEvent
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

class SingleTapHandler(private val view: GestureDetectorView) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        if (view.gestureMode == GestureMode.SINGLE_TAP)
            if (view.id == view.tapDetectorOf().variant)
                view.onGestureDetectListener?.invoke()
    }
}
