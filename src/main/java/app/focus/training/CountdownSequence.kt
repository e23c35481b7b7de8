/*
 * Runs the on-screen start countdown on a BaseGameActivity. It shows the mask view and waits one
 * second, then plays the countdown sound. It runs the scale animation on the 3, 2 and 1 images in
 * that order, hides the mask and finally calls showTimeRemaining on the activity.
 */
package app.focus.training

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.teacher.R

/**
 * 开始倒计时 3...2...1
 */
class CountdownSequence constructor(private val activity: BaseGameActivity) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.findViewById<View>(R.id.mask).visibility = View.VISIBLE
        delay(1000)
        activity.soundPlayer.playCountdown()
        activity.findViewById<AppCompatImageView>(R.id.img_countdown_3).run {
            activity.playScaleAnimation(this)
        }
        activity.findViewById<AppCompatImageView>(R.id.img_countdown_2).run {
            activity.playScaleAnimation(this)
        }
        activity.findViewById<AppCompatImageView>(R.id.img_countdown_1).run {
            activity.playScaleAnimation(this)
        }
        // The mask is hidden only after all three playScaleAnimation calls have returned.
        activity.findViewById<View>(R.id.mask).visibility = View.GONE
        activity.run {
            showTimeRemaining()
        }
    }
}
