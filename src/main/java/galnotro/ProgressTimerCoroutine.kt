/*
 * Counts down the progress bar, then fades and removes it, switches the hint to the drag prompt,
 * posts a follow-up runnable to the animal list and starts the adapter timer once.
 */
package galnotro

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.AnimalContentModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroFragment
import tech.velvivan.jalrivia.teacher.R

class ProgressTimerCoroutine(
        val elapsed: Ref.LongRef,
        val duration: Int,
        val fragment: GalnoTroFragment,
        val animals: List<AnimalContentModel>
) {
    suspend fun run() {
        delay(200)
        // Each 20 ms tick adds 20, so duration is in milliseconds; duration 2000 gives about 100
        // ticks, with the bar showing 2000, 1980, … 20.
        while (elapsed.element < duration) {
            // The fragment's view must exist at every step, since view!! throws when it is null.
            fragment.view!!.findViewById<ProgressBar>(R.id.progress_timer).progress = duration - elapsed.element.toInt()
            elapsed.element += 20L

            delay(20)
        }
        fragment.view!!.findViewById<ProgressBar>(R.id.progress_timer).animate().alpha(0f).setDuration(200)
        // Waits out the 200 ms fade before removing the bar from layout.
        delay(200)
        fragment.view!!.findViewById<View>(R.id.progress_timer).visibility = View.GONE
        GalnoTroFragment.INITIAL_INDEX
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_hint).setText(R.string.course_animal_drag_hint)
        fragment.view!!.findViewById<RecyclerView>(R.id.list_animal).post(ProgressTimerRunnable(fragment,animals))
        // start only once
        val adapter = fragment.adapter
        // The started flag makes later runs skip starting the timer again.
        if (adapter != null && !adapter.started) {
            adapter.started = true
            adapter.timer.start()
        }
    }
}
