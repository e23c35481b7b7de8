package rocket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketView

/** When the SLOW→NORMAL fire segment ends, the normal fire loops. */
class NormalFromSlowListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playNormalFire()
}

/** When the SPEED→NORMAL fire segment ends, the normal fire loops. */
class NormalFromSpeedListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playNormalFire()
}

/** When the NORMAL→SLOW fire segment ends, the slow fire loops. */
class SlowFromNormalListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playSlowFire()
}

/** When the SPEED→SLOW fire segment ends, the slow fire loops. */
class SlowFromSpeedListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playSlowFire()
}

/** When the NORMAL→SPEED fire segment ends, the speed fire loops. */
class SpeedFromNormalListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playSpeedFire()
}

/** When the SLOW→SPEED fire segment ends, the speed fire loops. */
class SpeedFromSlowListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playSpeedFire()
}

/** When the launch fire (frames 0–44) ends, the rocket flies on with the slow fire looping. */
class RocketFireListener(private val view: RocketView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = view.playSlowFire()
}
