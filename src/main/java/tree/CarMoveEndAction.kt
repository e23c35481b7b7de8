package tree

import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

/** When the watering car has reached its place, the move is over and the next tree grows. */
class CarMoveEndAction(private val activity: PlantTreeGameActivity) : Runnable {
    override fun run() {
        activity.isCarStoppedWhileReturn = false
        activity.growNextTree()
    }
}
