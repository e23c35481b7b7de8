/*
 * Forwards every touch-down to the callback and returns true, reporting the down event as handled.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent

class TapDownListener(private val callback: (MotionEvent) -> Unit) :
    GestureDetector.SimpleOnGestureListener() {

    // 当手指在触摸屏上轻点时被触发
    override fun onDown(e: MotionEvent): Boolean {
        callback(e)
        return true
    }
}
