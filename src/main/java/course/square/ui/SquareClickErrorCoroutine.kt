/*
 * Runs after a wrong square click. It waits two seconds, then either advances the level (if
 * training has started) or restores the click introduction text, and always clears the activity's
 * errorHandled flag.
 */
package course.square.ui

import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.teacher.R

class SquareClickErrorCoroutine(private val activity: SquareGameActivity) {
    suspend operator fun invoke() {
        delay(2000L)

        val time = System.currentTimeMillis()
        // The time is read after the delay, so a level that started during the wait, less than two
        // seconds ago, is left untouched.
        if (time - activity.levelStartTime > 2000L) {
            if (activity.isTrainingStarted()) {
                SquareGameActivity.advanceLevel(activity)
            } else{
                activity.findViewById<AppCompatTextView>(R.id.tv_introduction).setText(R.string.course_square_game_click_introduction)
            }
        }
        activity.errorHandled = false
    }
}
