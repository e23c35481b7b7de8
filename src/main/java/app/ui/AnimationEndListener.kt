package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import lottie.TimeoutViewModel

class AnimationEndListener(val drawable: TimeoutViewModel, val endAction: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Removes every listener, itself included, before endAction runs, so it fires once per
        // play.
        drawable.removeAllAnimatorListeners()
        endAction.invoke()
    }
}
