/*
 * Builds a new animator on each call that fades the ball's alpha from 0 to 1 and back over two
 * seconds, repeating forever.
 */
package app.norvotor

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import tech.velvivan.base.ui.norvotor.BaseNorvoTor

internal class BlinkAnimator(
    private val ball: BaseNorvoTor

) : () -> Any {

    /**
     * ObjectAnimator finds the property by its name, so the ball must expose a Float setter for
     * alphaValue.
     */
    override fun invoke(): Any =
            ObjectAnimator.ofFloat(
                    ball,
                    "alphaValue",
                    0f, 1f, 0f
            ).apply {
                duration = 2000L
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
            }
}
