/*
 * Runs one of three one-off UI steps on the game screen, chosen by the id. It either sets the
 * switch mask's start margin from the car's position, or slides the progress container or the
 * clock down from one height above into place. Both slides read the view's current height, so they
 * need to run after layout. With a height of 0 they start and end at 0 and show no movement. The
 * progress slide lasts 1.5 s and reports to GearAnimationListener; the clock slide lasts 1 s with
 * no listener.
 */
package app.lanriria

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.teacher.R

// The id selects between placing the switch mask, sliding in the progress bar and sliding in the clock.
class GoldAnimationRunnable:
    Runnable {
    val activity: LanriRiaGameActivity
    val id: Int
    /**
     * Any state other than 0 or 1 selects the clock slide.
     */
    constructor(activity: LanriRiaGameActivity, state: Int) {
        this.activity = activity
        this.id = state
    }

    override fun run() {
        when (this.id) {
            0 -> {
                val layoutParams = activity.findViewById<LottieAnimationView>(R.id.switch_mask).layoutParams as ConstraintLayout.LayoutParams
                val car = activity.findViewById<ConstraintLayout>(R.id.car)
                // The margin is car.left minus 5.9% of the car width minus the mask width, and
                // adding 0.5 then truncating rounds it. For example, left 300, width 200 and mask
                // 100 give 300 - 11.8 - 100 + 0.5 = 188.7, so 188.
                layoutParams.setMarginStart((car.left - car.width * 0.059 - layoutParams.width + 0.5).toInt())
                // Assigning the params back is what makes the view lay out again.
                activity.findViewById<LottieAnimationView>(R.id.switch_mask).layoutParams = layoutParams
                return
            }

            1 -> {
                val view = activity.findViewById<ConstraintLayout>(R.id.progress_container)
                // Starting at minus its own height places the container just above its final spot.
                val ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.height.toFloat() * -1.0f, 0.0f)
                ofFloat.repeatCount = 0
                ofFloat.duration = 1500
                ofFloat.interpolator = LinearInterpolator()
                ofFloat.addListener(GearAnimationListener(activity))
                ofFloat.start()
                return
            }

            else -> {
                val view = activity.findViewById<ConstraintLayout>(R.id.clock)
                val ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.height.toFloat() * -1.0f, 0.0f)
                ofFloat.repeatCount = 0
                ofFloat.duration = 1000
                ofFloat.interpolator = LinearInterpolator()
                ofFloat.start()
                return
            }
        }
    }
}
