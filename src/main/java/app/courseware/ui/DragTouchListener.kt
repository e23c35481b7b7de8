/*
 * Moves a view inside its parent by following raw screen deltas between touch events, clamps it to
 * the parent's bounds, and reports each new position to onDrag. ACTION_DOWN must come first
 * because it records the start point and computes the clamp limits. A gesture that never moves 6
 * pixels from its anchor counts as a click, and ACTION_UP then calls performClick.
 */
package app.courseware.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import app.globals.ApplicationHolder
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Drag views in viewparent and the listener is based on rawX and rawY of the touch
 */
class DragTouchListener(private val onDrag: (x: Float, y: Float) -> Unit) : OnTouchListener {

    private var minX = 0F
    private var maxX = 0F
    private var minY = 0F
    private var maxY = 0F
    private var isClick = true
    private var lastRawX = 0f
    private var lastRawY = 0f

    init {
        isClick = true
        val display = DisplayMetrics();
        val wm =
            ApplicationHolder.sApplication.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(display)
    }

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        // Views that are neither clickable nor long-clickable are ignored, and the event is left
        // unconsumed so it passes on.
        val isConsumed = view.isClickable || view.isLongClickable
        if (isConsumed&&event!=null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops ancestors from intercepting the rest of this gesture.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    isClick = true
                    // Remember the initial position.
                    lastRawX = event.rawX
                    lastRawY = event.rawY

                    val parent = view.parent as ViewGroup
                    minX = 0F
                    // The left edge may range from 0 to the parent width minus the view width; for
                    // example, a 1080 parent and a 200 view give 0..880.
                    maxX = parent.width.toFloat() - view.width
                    minY = 0F
                    maxY = parent.height.toFloat() - view.height
                }
                MotionEvent.ACTION_UP -> {
                    if (isClick) {
                        view.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Calculate x/y deltas.
                    val dx = event.rawX - lastRawX
                    val dy = event.rawY - lastRawY

                    val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()

                    // The distance is measured from the last accepted position, so small moves add
                    // up until they cross the threshold; for example, dx 3 and dy 4 give 5, which
                    // is ignored.
                    if (distance < 6) {
                        return isConsumed
                    } else {
                        isClick = false
                    }

                    val newX = view.x + dx
                    val newY = view.y + dy

                    // Clamp the new X and Y.
                    val clampedX = max(minX, min(maxX, newX))
                    val clampedY = max(minY, min(maxY, newY))

                    view.x = clampedX
                    view.y = clampedY

                    onDrag(view.x, view.y)

                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
            }
        }
        return isConsumed
    }
}
