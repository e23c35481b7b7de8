/*
 * Routes each of the four swipe directions to the view's detect listener. Each callback fires only
 * when the view's mode is that direction and the swipe detector's variant equals the view's id. A
 * swipe that matches the mode is ignored when the detector carries a different variant.
 */
package gesture

import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

class SwipeHandler(private val view: GestureDetectorView) : SwipeListener() {
    override fun onSwipeDown() {
        if (view.gestureMode == GestureMode.SWIPE_DOWN)
            if (view.id == view.swipeDetectorOf().variant)
                view.onGestureDetectListener?.invoke()
    }

    override fun onSwipeLeft() {
        if (view.gestureMode == GestureMode.SWIPE_LEFT)
            if (view.id == view.swipeDetectorOf().variant)
                view.onGestureDetectListener?.invoke()
    }

    override fun onSwipeRight() {
        if (view.gestureMode == GestureMode.SWIPE_RIGHT)
            if (view.id == view.swipeDetectorOf().variant)
                view.onGestureDetectListener?.invoke()
    }

    override fun onSwipeUp() {
        if (view.gestureMode == GestureMode.SWIPE_UP)
            if (view.id == view.swipeDetectorOf().variant)
                view.onGestureDetectListener?.invoke()
    }
}
