/*
 * Animator listener that acts only on cancellation. It snaps the student rocket view to its end
 * margins and target alphas, so a cancelled move still leaves the view in its final state. Start,
 * repeat and a normal end do nothing.
 */
package rocket

import android.animation.Animator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tech.velvivan.jalrivia.course.game.rocket.widget.StudentRocketView
import tech.velvivan.jalrivia.course.ui.widget.MiniNorvoTor
import tech.velvivan.jalrivia.teacher.R

class RocketMoveEndListener(val fadeContent: Boolean,
                            val rocketView: StudentRocketView,
                            val targetTextAlpha: Float,
                            val targetRocketAlpha: Float,
                            val endLocation: IntArray) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
        val constraintSet = ConstraintSet()
        // Cloning the parent's current constraints keeps all other constraints intact, so only the
        // two margins change; the cast throws if the rocket view's parent is not a
        // ConstraintLayout.
        constraintSet.clone(rocketView.parent as ConstraintLayout)
        // endLocation holds the start margin at index 0 and the top margin at index 1, and they
        // are applied as given.
        constraintSet.setMargin(rocketView.id, ConstraintSet.START, endLocation[0])
        constraintSet.setMargin(rocketView.id, ConstraintSet.TOP, endLocation[1])
        (rocketView.parent as ConstraintLayout).run {
            constraintSet.applyTo(this)
        }

        // The name text and the focus ball share targetTextAlpha; each check skips the write when
        // the alpha already matches.
        if (fadeContent) {
            if (rocketView.findViewById<AppCompatTextView>(R.id.text_student_name).alpha != targetTextAlpha) {
                rocketView.findViewById<AppCompatTextView>(R.id.text_student_name).alpha = targetTextAlpha
            }
            if (rocketView.findViewById<MiniNorvoTor>(R.id.mini_focus_ball).alpha != targetTextAlpha) {
                rocketView.findViewById<MiniNorvoTor>(R.id.mini_focus_ball).alpha = targetTextAlpha
            }
        }
        // The rocket's alpha is applied whether or not content fading was on.
        if (rocketView.alpha != targetRocketAlpha) {
            rocketView.alpha = targetRocketAlpha
        }
    }
}
