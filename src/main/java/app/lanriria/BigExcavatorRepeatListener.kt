/*
 * On the first repeat of its animation, clears the activity's isFirstRun flag and limits the
 * big_excavator Lottie view to frames 230 through 291, so later repeats replay only that range.
 */
package app.lanriria

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.teacher.R

internal class BigExcavatorRepeatListener(private val activity: LanriRiaGameActivity) : AnimatorListenerAdapter() {
    override fun onAnimationRepeat(animation: Animator?) {
        if (activity.isFirstRun) {
            activity.isFirstRun = false
            activity.findViewById<LottieAnimationView>(R.id.big_excavator).setMinFrame(230)
            activity.findViewById<LottieAnimationView>(R.id.big_excavator).setMaxFrame(291)
        }
    }
}
