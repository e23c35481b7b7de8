/*
 * Cancels the previous soundPlayer job, plays WATERING_ENTER if present, and stores a new
 * main-thread WateringEnterSoundJob as soundPlayer for later cancellation.
 */
package app.tree2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val WateringSoundStarter = { activity: PlantTreeGameActivity ->
    activity.treeRepository.run {
        soundPlayer?.cancel()
        soundsByName["WATERING_ENTER"]?.let { play(it) }
        GlobalScope.launch(Dispatchers.Main) { WateringEnterSoundJob(this@run)(this) }.also { soundPlayer = it }
    }
    Unit
}
