package tech.velvivan.base.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.google.android.exoplayer2.ui.b_2
import focus.player.ControlsAnimationListener
import tech.velvivan.jalrivia.teacher.R

class FocusPlayerControlView(
    context: Context,
    attrs: AttributeSet?
) : b_2(context, attrs, 0, null) {

    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null

    /**
     * Runs only when e() is true. If layout_top still has zero height, super.c() is called at
     * once. Otherwise any running hide animation is cancelled, and super.c() waits until the 200
     * ms 0→1 animation ends.
     */
    override fun c() {
        if (!e()) {
            return
        }
        val topHeight = findViewById<LinearLayout>(R.id.layout_top).height
        if (topHeight == 0) {
            super.c()
            return
        }
        hideAnimator?.cancel()
        val showValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        showAnimator = showValueAnimator
        showAnimator!!.duration = 200
        showAnimator!!.interpolator = AccelerateInterpolator()
        showValueAnimator.addUpdateListener(
            ControlsAnimationListener(animationDirection = 0, targetView = this)
        )
        // A cancelled ValueAnimator also reports onAnimationEnd. Cancelling from h() therefore
        // still reaches super.c() before super.h() runs.
        showAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                super@FocusPlayerControlView.c()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        showAnimator?.start()
    }

    /**
     * The reverse of c(): any show animation is stopped, super.h() runs first, and then a 200 ms
     * 1→0 animation plays.
     */
    override fun h() {
        if (e()) {
            return
        }
        showAnimator?.cancel()
        super.h()
        val hideValueAnimator = ValueAnimator.ofFloat(1f, 0f)
        hideAnimator = hideValueAnimator
        hideValueAnimator.duration = 200
        hideValueAnimator.interpolator = DecelerateInterpolator()
        hideValueAnimator.addUpdateListener(
            ControlsAnimationListener(animationDirection = 1, targetView = this)
        )
        hideAnimator?.start()
    }
}
