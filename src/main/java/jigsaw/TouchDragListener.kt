/*
 * Drags a view by following the finger once it has moved at least 6 pixels. An up without such a
 * move counts as a click, and a release after one calls onActionUp.
 */
package jigsaw

import android.view.MotionEvent
import android.view.View
import kotlin.math.sqrt

internal class TouchDragListener(
  private val onActionDown: () -> Unit,
  private val onActionUp: () -> Unit
) : View.OnTouchListener {

  private var downRawX = 0f
  private var downRawY = 0f
  /**
   * Stays true until the first step of 6 pixels or more sets it false; true at release means a
   * tap.
   */
  private var moved = true

  override fun onTouch(view: View, event: MotionEvent?): Boolean {
    val clickable = view.isClickable
    if (clickable && event != null) {

      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Stops the parent from intercepting the rest of the gesture.
          view.parent.requestDisallowInterceptTouchEvent(true)

          moved = true
          downRawX = event.rawX
          downRawY = event.rawY
          onActionDown()
        }

        MotionEvent.ACTION_MOVE -> {
          val dX = event.rawX - downRawX
          val dY = event.rawY - downRawY
          val distance = sqrt((dX * dX + dY * dY).toDouble()).toInt()
          // The anchor moves only on a step, so small moves add up: an offset of 3 and 4 gives
          // distance 5 and nothing happens; a later offset of 6 and 8 gives 10 and moves the view
          // by both.
          if (distance >= 6) {
            moved = false
            view.x = view.x + dX
            view.y = view.y + dY
            downRawX = event.rawX
            downRawY = event.rawY
          }
        }

        MotionEvent.ACTION_CANCEL,
        MotionEvent.ACTION_UP -> {
          if (moved && event.action == MotionEvent.ACTION_UP) {
            view.performClick()
          }
          if (!moved) {
            onActionUp()
          }
        }

      }
    }
    return clickable
  }

}
