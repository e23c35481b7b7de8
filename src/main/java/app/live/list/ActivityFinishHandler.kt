/*
 * Callback that casts the owner's activity to RocketGameActivity and calls startCountdown(true) on
 * it.
 */
package app.live.list

import tech.velvivan.jalrivia.course.game.rocket.activity.RocketGameActivity

class ActivityFinishHandler(private val owner: GroupRocketGameFragment) : () -> Unit {
    override fun invoke() {
        (owner.requireActivity() as RocketGameActivity).startCountdown(true)
    }
}
