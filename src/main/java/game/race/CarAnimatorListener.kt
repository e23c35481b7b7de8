/*
 * Clears the car's animating flag when its move animation ends, so the next speed change can start
 * another one.
 */
package game.race

import android.animation.Animator

class CarAnimatorListener(private val car: RaceCarView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        car.animating = false
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }

}
