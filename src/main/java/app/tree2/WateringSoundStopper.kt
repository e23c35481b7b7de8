/*
 * Cancels the soundPlayer job, stops the WATERING_LOOP stream by its streamId, and plays
 * WATERING_EXIT; missing sounds are skipped.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val WateringSoundStopper = { activity: PlantTreeGameActivity ->
    activity.treeRepository.run {
        soundPlayer?.cancel()
        soundsByName["WATERING_LOOP"]?.let { soundPool.stop(it.streamId) }
        soundsByName["WATERING_EXIT"]?.let { play(it) }
    }
    Unit
}
