package tech.velvivan.jalrivia.course.game.tree

import android.view.View

/**
 * Puts the car at the first tree before the car view is drawn.
 */
class CarPositionTask(private val carView: View, private val activity: PlantTreeGameActivity) : Runnable {
    /**
     * This runs just before the first draw, when the car's height used by stageCarY is known.
     */
    override fun run() {
        carView.x = PlantTreeGameActivity.stageCarX(
            activity,
            PlantTreeGameActivity.DEFAULT_STAGE
        )
        carView.y = PlantTreeGameActivity.stageCarY(
            activity,
            PlantTreeGameActivity.DEFAULT_STAGE
        )
    }
}
