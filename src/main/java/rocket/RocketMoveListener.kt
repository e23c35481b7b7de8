/*
 * Per-frame update for a student rocket's move. Each tick places the view on a straight line from
 * startLocation by the animated fraction, and fades its name, focus ball and body in or out as
 * requested. It shares the rocket view and the animator with RocketMoveEndListener, which it
 * registers on the first tick so that a cancel snaps the view to endLocation.
 */
package rocket

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import coroutine.dp
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView
import tech.velvivan.jalrivia.course.ui.widget.MiniNorvoTor
import tech.velvivan.jalrivia.teacher.R

class RocketMoveListener(val startLocation: IntArray,
                         val deltaX: Int,
                         val deltaY: Int,
                         val fadeContent: Boolean,
                         val rocketView: StudentRocketView,
                         val targetTextAlpha: Float,
                         val fadeRocket: Boolean,
                         val targetRocketAlpha: Float,
                         val animator: ValueAnimator,
                         val endLocation: IntArray) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Keeps later frames from adding a second end listener.
     */
    private var endListenerAdded = false

    override fun onAnimationUpdate(it: ValueAnimator) {
        // The animator must produce Float values; for a 0-to-1 animation with start (100, 200) and
        // delta (50, -40), a value of 0.5 gives (125, 180) before the dp conversion.
        val value = it.animatedValue as Float
        val tempX = startLocation[0] + deltaX * value
        val tempY = startLocation[1] + deltaY * value

        if (fadeContent) {
            // Only a target of exactly 1 fades in; any other target fades toward 0 as 1 - value.
            rocketView.findViewById<AppCompatTextView>(R.id.text_student_name).alpha = if (targetTextAlpha == 1f) value else 1 - value
            rocketView.findViewById<MiniNorvoTor>(R.id.mini_focus_ball).alpha = if (targetTextAlpha == 1f) value else 1 - value
        }
        if (fadeRocket) {
            rocketView.alpha = if (targetRocketAlpha == 1f) value else 1 - value
        }
        // A fresh set is cloned from the parent on every frame, so the margins always build on the
        // layout's current constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rocketView.parent as ConstraintLayout)
        constraintSet.setMargin(rocketView.id, ConstraintSet.START, tempX.dp)
        constraintSet.setMargin(rocketView.id, ConstraintSet.TOP, tempY.dp)
        (rocketView.parent as ConstraintLayout).run {
            constraintSet.applyTo(this)
        }

        // The end listener goes on the animator field, which need not be the animator passed in as
        // it.
        if (!endListenerAdded) {
            endListenerAdded = true
            animator.addListener(RocketMoveEndListener(fadeContent, rocketView, targetTextAlpha, targetRocketAlpha, endLocation))
        }
        // Set on every frame, so the rocket view always refers to the animator field.
        rocketView.animator = animator
    }
}
