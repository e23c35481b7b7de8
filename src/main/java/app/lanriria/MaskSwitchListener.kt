/*
 * When the mask-switch animation ends, hides the switch_mask view, resets the shared maskState to
 * 0 and, if the activity reports that training has started, replays the tool_view animation.
 */
package app.lanriria

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.teacher.R

internal class MaskSwitchListener(private val activity: LanriRiaGameActivity,
                                  private val maskState: Ref.IntRef) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        activity.findViewById<LottieAnimationView>(R.id.switch_mask).visibility = View.INVISIBLE
        // maskState is a Ref.IntRef shared with whoever built this listener, so this reset is
        // visible to them.
        maskState.element = 0
        if (activity.isTrainingStarted()) {
            activity.findViewById<LottieAnimationView>(R.id.tool_view).playAnimation()
        }
    }
}
