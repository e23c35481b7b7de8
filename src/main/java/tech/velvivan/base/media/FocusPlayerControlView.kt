package tech.velvivan.base.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import focus.player.ControlsAnimationListener
import tech.velvivan.jalrivia.teacher.R

class FocusPlayerControlView(
    context: Context,
    attrs: AttributeSet?
) : PlayerControlView(context, attrs, 0, null) {

    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null

    /**
     * Runs only when isVisible() is true. If layout_top still has zero height, super.hide() is called at
     * once. Otherwise any running hide animation is cancelled, and super.hide() waits until the 200
     * ms 0→1 animation ends.
     */
    override fun hide() {
        if (!isVisible()) {
            return
        }
        val topHeight = findViewById<LinearLayout>(R.id.layout_top).height
        if (topHeight == 0) {
            super.hide()
            return
        }
        hideAnimator?.cancel()
        val showValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        showAnimator = showValueAnimator
        showAnimator!!.duration = 200
        showAnimator!!.interpolator = AccelerateInterpolator()
        showValueAnimator.addUpdateListener(
            ControlsAnimationListener(owner = this, mode = 0)
        )
        // A cancelled ValueAnimator also reports onAnimationEnd. Cancelling from show() therefore
        // still reaches super.hide() before super.show() runs.
        showAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                super@FocusPlayerControlView.hide()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        showAnimator?.start()
    }

    /**
     * The reverse of hide(): any show animation is stopped, super.show() runs first, and then a 200 ms
     * 1→0 animation plays.
     */
    override fun show() {
        if (isVisible() && showAnimator?.isRunning != true) {
            return
        }
        showAnimator?.cancel()
        super.show()
        val hideValueAnimator = ValueAnimator.ofFloat(1f, 0f)
        hideAnimator = hideValueAnimator
        hideValueAnimator.duration = 200
        hideValueAnimator.interpolator = DecelerateInterpolator()
        hideValueAnimator.addUpdateListener(
            ControlsAnimationListener(owner = this, mode = 1)
        )
        hideAnimator?.start()
    }
}
