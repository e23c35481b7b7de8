/*
 * Plays BUBBLE_BURST, if present, once training has started and the position is among the last
 * three bubbles; with 10 bubbles, positions 7 to 9.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val BubbleBurstTrigger = { activity: PlantTreeGameActivity, position: Int ->
    if (activity.isTrainingStarted() && position >= activity.growthTrack.bubbleCount - 3) {
        activity.treeRepository.run {
            soundsByName["BUBBLE_BURST"]?.let { play(it) }
        }
    }
    Unit
}
