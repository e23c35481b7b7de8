package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import lottie.CompositionFactory
import lottie.LottieComposition
import lottie.TimeoutViewModel

fun LottieAnimationView.playFromAssets(imageAssets: String, jsonAssets: String, onResult: (LottieComposition) -> Unit) {
    // Set before loading starts, so the folder is already in place when the composition result
    // arrives.
    setImageAssetsFolder(imageAssets)
    CompositionFactory.fromAsset(context, jsonAssets)
        .addListener(LottieResultListener(this, onResult))
}

fun LottieAnimationView.playLoop(startFrame: Int, endFrame: Int, autoPlay: Boolean = true) {
    g_4.setMinAndMaxFrame(startFrame, endFrame)
    frame = startFrame
    // Loops the frame range until stopped.
    repeatCount = ValueAnimator.INFINITE
    if (autoPlay) i()
}

fun TimeoutViewModel.playLoopOn(startFrame: Int, endFrame: Int, autoPlay: Boolean = true) {
    setMinAndMaxFrame(startFrame, endFrame)
    setFrame(startFrame)
    animator.repeatCount = ValueAnimator.INFINITE
    if (autoPlay) playAnimation()
}

fun LottieAnimationView.playOnceThen(startFrame: Int, endFrame: Int, nextAction: () -> Unit) {
    g_4.setMinAndMaxFrame(startFrame, endFrame)
    frame = startFrame
    // Zero repeats means the range plays exactly once.
    repeatCount = 0
    // Earlier listeners are dropped so a previous nextAction cannot fire. The new listener removes
    // itself on end, so nextAction runs once.
    g_4.removeAllAnimatorListeners()
    g_4.animator.listeners.add(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            g_4.removeAllAnimatorListeners()
            nextAction.invoke()
        }
    })
    i()
}

fun TimeoutViewModel.playOnceThenOn(startFrame: Int, endFrame: Int, speed: Float?, nextAction: () -> Unit = EmptyAnimationAction) {
    setMinAndMaxFrame(startFrame, endFrame)
    setFrame(startFrame)
    animator.repeatCount = 0
    // Same rule as the view variant: stale end callbacks are cleared before adding the new one.
    removeAllAnimatorListeners()
    animator.listeners.add(AnimationEndListener(this, nextAction))
    playAnimation()
}
