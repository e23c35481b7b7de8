/*
 * Moves the control view's top bar up and bottom bar down by the animator's current value, so they
 * slide off as it rises toward 1 and back as it falls.
 */
package focus.player

import android.animation.ValueAnimator
import android.widget.LinearLayout
import tech.velvivan.base.media.FocusPlayerControlView
import tech.velvivan.jalrivia.teacher.R

class ControlsAnimationListener(private val owner: FocusPlayerControlView, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    // Slides the top and bottom bars out by the animated fraction of their heights
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                owner.apply {
                    // animatedValue is cast to Float, so the animator must be built with ofFloat;
                    // at 0 the bars sit in place, at 1 each is moved by its full height, e.g. a
                    // 120 px top bar at 0.5 gets translationY -60.
                    val value = animation.animatedValue as Float
                    // The negative sign sends the top bar upward, while the bottom bar's positive
                    // value sends it downward.
                    findViewById<LinearLayout>(R.id.layout_top).translationY =
                        -findViewById<LinearLayout>(R.id.layout_top).height * value
                    findViewById<LinearLayout>(R.id.layout_bottom).translationY =
                        findViewById<LinearLayout>(R.id.layout_bottom).height * value
                }
            }
            else -> {
                owner.apply {
                    val value = animation.animatedValue as Float
                    findViewById<LinearLayout>(R.id.layout_top).translationY =
                        -findViewById<LinearLayout>(R.id.layout_top).height * value
                    findViewById<LinearLayout>(R.id.layout_bottom).translationY =
                        findViewById<LinearLayout>(R.id.layout_bottom).height * value
                }
            }
        }
    }

}
