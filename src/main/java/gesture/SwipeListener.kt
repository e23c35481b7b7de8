/*
 * Turns flings into swipe callbacks: a fling counts on an axis when its speed on that axis exceeds
 * 100 and its raw travel on that axis exceeds 60 pixels.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

abstract class SwipeListener : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {

        // No swipe is reported unless both the start and end events are present.
        if (e1 == null || e2 == null) return false

        // X 轴上的滑动
        if (abs(velocityX) > 100) {
            if (e1.rawX - e2.rawX > 60)
                onSwipeLeft()
            else if (e2.rawX - e1.rawX > 60)
                onSwipeRight()
        }

        // Y 轴上的滑动
        if (abs(velocityY) > 100) {
            if (e2.rawY - e1.rawY > 60)
                onSwipeDown()
            else if (e1.rawY - e2.rawY > 60)
                onSwipeUp()
        }

        // Returns false even after firing a callback, so the fling is reported as not consumed.
        return false
    }

    abstract fun onSwipeLeft()

    abstract fun onSwipeRight()

    abstract fun onSwipeUp()

    abstract fun onSwipeDown()
}
