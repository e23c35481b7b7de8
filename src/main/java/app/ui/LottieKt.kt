/*
 * Lottie playback helpers for views and drawables. They can load a composition from assets, loop a
 * frame range forever, or play a range once and then run an action. Each playback call sets the
 * frame bounds and the start frame before the repeat count, and starts playing only after that.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

fun LottieAnimationView.playFromAssets(imageAssets: String, jsonAssets: String, onResult: (LottieComposition) -> Unit) {
    setImageAssetsFolder(imageAssets)
    // The image folder is set before loading starts, and the loaded composition goes to
    // LottieResultListener together with this view.
    LottieCompositionFactory.fromAsset(context, jsonAssets)
        .addListener(LottieResultListener(this, onResult))
}

fun LottieAnimationView.playLoop(startFrame: Int, endFrame: Int, autoPlay: Boolean = true) {
    setMinAndMaxFrame(startFrame, endFrame)
    frame = startFrame
    repeatCount = ValueAnimator.INFINITE
    if (autoPlay) playAnimation()
}

fun LottieDrawable.playLoopOn(startFrame: Int, endFrame: Int, autoPlay: Boolean = true) {
    setMinAndMaxFrame(startFrame, endFrame)
    setFrame(startFrame)
    repeatCount = ValueAnimator.INFINITE
    if (autoPlay) playAnimation()
}

fun LottieAnimationView.playOnceThen(startFrame: Int, endFrame: Int, nextAction: () -> Unit) {
    setMinAndMaxFrame(startFrame, endFrame)
    frame = startFrame
    repeatCount = 0
    // Clearing earlier listeners keeps a previous once-play's action from firing; the new listener
    // clears all listeners again on end, so nextAction runs once.
    removeAllAnimatorListeners()
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAllAnimatorListeners()
            nextAction.invoke()
        }
    })
    playAnimation()
}

fun LottieDrawable.playOnceThenOn(startFrame: Int, endFrame: Int, speed: Float? = null, nextAction: () -> Unit = EmptyAnimationAction) {
    setMinAndMaxFrame(startFrame, endFrame)
    setFrame(startFrame)
    repeatCount = 0
    removeAllAnimatorListeners()
    // Follows the same pattern as playOnceThen, but through AnimationEndListener, and nextAction
    // defaults to the no-op action.
    addAnimatorListener(AnimationEndListener(this, nextAction))
    playAnimation()
}
