/*
 * Sets the progress bar's isRunning to true when its animation starts; the other callbacks do
 * nothing, and ProgressBarEndListener sets it back to false.
 */
package chart

import android.animation.Animator
import tech.velvivan.jalrivia.course.ui.widget.TextureProgressBar

class ProgressBarStartListener(private val bar: TextureProgressBar) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        bar.isRunning = true
    }
}
