/*
 * Launches MoveWateringCarJob for the next index unless currentIndex is the last bubble, then
 * launches moveToEnd instead; with 5 bubbles, index 4 ends.
 */
package app.tree2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val TreeStepAdvancer = { currentIndex: Int, activity: PlantTreeGameActivity ->
    if (currentIndex != activity.growthTrack.bubbleCount - 1) {
        activity.lifecycleScope.launch {
            MoveWateringCarJob(activity, currentIndex + 1)
        }
    } else {  //  没有下一步
        activity.lifecycleScope.launch {
            activity.moveToEnd()
        }
    }
    Unit
}
