/*
 * Runs the opening entrance of the race cars. After a short wait it measures the container and
 * stores the player's stop position on the activity. It then shows all three cars below the
 * container and animates them upward. The player's car moves first and stops one item higher than
 * the bots, which start half a second later and use different durations.
 */
package course.newrace.car

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity
import tech.velvivan.jalrivia.teacher.R

class ShowInitialAnimationJob(
        private val activity: NewRaceGameActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The container height is read after this wait; a view that has not been laid out reports
        // a height of 0.
        delay(500)
        val parentHeight = activity.findViewById<ConstraintLayout>(R.id.container_new_race).height.toFloat()
        // With a 2000 px container and a 1200 px track, baseY is 800 and the player's car stops at
        // 800 minus itemSize.
        val baseY = parentHeight - NewRaceDimens.trackLength
        activity.trackBaseY = baseY - NewRaceDimens.itemSize

        activity.findViewById<NewRaceCarView>(R.id.racing_car).visibility = View.VISIBLE
        activity.findViewById<BotCarView>(R.id.left_bot_car).visibility = View.VISIBLE
        activity.findViewById<BotCarView>(R.id.right_bot_car).visibility = View.VISIBLE
        // Cars start just below the container and drive up into place.
        activity.findViewById<NewRaceCarView>(R.id.racing_car).y = parentHeight
        // Each bot starts one item lower than the player's car.
        activity.findViewById<BotCarView>(R.id.left_bot_car).y = activity.findViewById<NewRaceCarView>(R.id.racing_car).y + NewRaceDimens.itemSize
        activity.findViewById<BotCarView>(R.id.right_bot_car).y = activity.findViewById<NewRaceCarView>(R.id.racing_car).y + NewRaceDimens.itemSize
        activity.findViewById<NewRaceCarView>(R.id.racing_car).animate().y(activity.trackBaseY).setDuration(1000L).start()
        delay(500)
        activity.findViewById<BotCarView>(R.id.left_bot_car).animate().y(baseY).setDuration(1500L).start()
        activity.findViewById<BotCarView>(R.id.right_bot_car).animate().y(baseY).setDuration(2000L).start()
    }
}
