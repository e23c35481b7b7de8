/*
 * Restarts the gear Lottie view every time an animation this listens to ends, so the gear keeps
 * replaying; the start, repeat and cancel callbacks do nothing.
 */
package app.lanriria

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.teacher.R

class GearAnimationListener(
        private val activity: LanriRiaGameActivity
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    /**
     * Ends caused by a cancel restart the gear too, because Android calls onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animator: Animator) {
        activity.findViewById<LottieAnimationView>(R.id.gear).playAnimation()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}

}
