package tree

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch, so a view it is set on cannot be scrolled or clicked by the user.
 */
object TouchBlocker : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
