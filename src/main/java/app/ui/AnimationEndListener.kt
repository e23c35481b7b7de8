/*
 * Runs an end action when a Lottie drawable's animation ends. It first detaches all of the
 * drawable's animator listeners, this one included, so the action fires once.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieDrawable

class AnimationEndListener(val drawable: LottieDrawable, val endAction: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        drawable.removeAllAnimatorListeners()
        endAction.invoke()
    }
}
