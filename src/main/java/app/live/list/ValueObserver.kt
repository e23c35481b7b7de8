package app.live.list

import androidx.lifecycle.Observer
import course.speed.SpeedMode
import kotlinx.android.synthetic.main.course_fragment_rocket_game.*
import tech.velvivan.jalrivia.course.game.rocket.activity.RocketGameActivity

/**
 * One observer per value of the rocket game, chosen by kind: 0 to 2 move the player's, the left
 * and the right rocket to the new value; 3 sets the rocket's speed mode; 4 shows the value on the
 * rocket's focus ball; 5 starts the game once loading has finished.
 */
class ValueObserver(private val fragment: RocketGameFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        with(fragment) {
            when (kind) {
                0 -> animateY(view_rocket, computeTargetY(value as Double), 1000)
                1 -> animateY(view_left_rocket, computeTargetY(value as Double), 1000)
                2 -> animateY(view_right_rocket, computeTargetY(value as Double), 1000)
                3 -> view_rocket.state = value as SpeedMode
                4 -> view_rocket.focusValue = value as Double
                else -> if (value == true) (requireActivity() as RocketGameActivity).startCountdown(true)
            }
        }
    }
}
