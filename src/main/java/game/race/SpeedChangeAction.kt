/*
 * Turns a car's new speed into a vertical move. Unless a move is running, it animates from the
 * car's current bias toward a bias derived from speed, with a duration proportional to the
 * distance. Speeds that arrive mid-move are dropped.
 */
package game.race

import android.animation.ValueAnimator
import app.lanriria.AnimatorUpdateDispatcher
import kotlin.math.abs
import kotlin.math.roundToLong
import tech.velvivan.jalrivia.course.game.race.RaceGameActivity
import tech.velvivan.jalrivia.course.game.race.RaceGameSurfaceView
import tech.velvivan.jalrivia.teacher.R

class SpeedChangeAction(
        private val carView: RaceCarView,
        private val activity: RaceGameActivity,
        private val mode: Int
) : (Int) -> Unit {
    override fun invoke(speed: Int) {
        if (!carView.animating) {
            carView.animating = true
            // Integer division truncates to tenths: speed 73 gives 27/10 = 2, so the bias is 0.2;
            // speed 100 gives 0, and speed 0 gives 1.0.
            val bias = ((100 - speed) / 10 / 10f)
            val isAvailable = activity.raceViewModel.isAvailable
            if (!isAvailable && mode == 3) {
                if (activity.isTrainingStarted()) {
                    // Speed 73 sets the background speed and music volume to 0.73.
                    val normalSpeed = speed / 100f
                    activity.findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).speed = normalSpeed
                    activity.musicPlayer.setVolume(normalSpeed)
                }
            }
            val animator = ValueAnimator.ofFloat(carView.playerVerticalBias, bias)
            // Moving from 1.0 to 0.2 takes 0.8 × durationMillis.
            animator.duration = (abs(bias - carView.playerVerticalBias) * activity.durationMillis).roundToLong()
            animator.addUpdateListener(AnimatorUpdateDispatcher(carView, activity))
            animator.addListener(CarAnimatorListener(carView))
            animator.start()
            carView.animator = animator
        }
    }
}
