/*
 * After one second, fades the square grid to full transparency and, when the fade ends, runs a
 * RunnableTask built from the activity.
 */
package course.square.ui

import androidx.recyclerview.widget.RecyclerView
import app.observer.RunnableTask
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.teacher.R

class SquareLevelFinishCoroutine(private val activity: SquareGameActivity) {
    suspend operator fun invoke() {
        delay(1000L)
        activity
            .findViewById<RecyclerView>(R.id.container_square_game)
            .animate()
            .alpha(0f).withEndAction(
                RunnableTask(activity)
            )
    }
}
