/*
 * While the scope is active, it updates the remaining-time label about once a second by putting
 * the two parts of the player's remaining time into a string resource.
 */
package course.video

import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tech.velvivan.jalrivia.course.video.GroupMeditationActivity
import tech.velvivan.jalrivia.teacher.R

class RemainingTimeJob(
        private val activity: GroupMeditationActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // A null result leaves the label unchanged for that tick.
            activity.player.getTimeRemaining()?.also { timeRemaining ->
                activity.findViewById<AppCompatTextView>(R.id.text_remaining_time).text =
                        activity.getString(R.string.base_remaining_time, timeRemaining.first, timeRemaining.second)
            }
            delay(1000)
        }
    }
}
