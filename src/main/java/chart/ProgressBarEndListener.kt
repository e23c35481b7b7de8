/*
 * Sets the progress bar's isRunning to false when its animation ends; Android also calls
 * onAnimationEnd after a cancel, so a cancel clears it too.
 */
package chart

import android.animation.Animator
import tech.velvivan.jalrivia.course.ui.widget.TextureProgressBar

class ProgressBarEndListener(private val bar: TextureProgressBar) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        bar.isRunning = false
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}

}
