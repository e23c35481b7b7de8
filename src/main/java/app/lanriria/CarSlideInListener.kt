/*
 * Starts the activity's countdown when the animation ends and ignores repeat, start and cancel.
 */
package app.lanriria

import android.animation.Animator
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity

class CarSlideInListener(val activity : LanriRiaGameActivity) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    /**
     * A cancelled Animator also reports its end, so cancelling still starts the countdown.
     */
    override fun onAnimationEnd(animator: Animator) {
        activity.startCountdown()
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}
}
