package tech.velvivan.jalrivia.course.game.rocket.widget

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import tech.velvivan.jalrivia.teacher.R

class WingAnimatorListener(private val view: RocketView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}

    // Once the wing is expanded, keep looping its flapping frames.
    override fun onAnimationEnd(animation: Animator?) {
        view.findViewById<LottieAnimationView>(R.id.wing).apply {
            setMaxFrame(19)
            setMinFrame(15)
            // An INFINITE repeat count loops frames 15–19 without end. rewindWing removes this
            // listener before playing backwards, so its end does not restart the loop.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
