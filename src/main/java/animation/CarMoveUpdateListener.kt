package animation

import android.animation.ValueAnimator
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

/**
 * While the watering car moves, keeps its current x and marks the move as under way, so that a
 * pause stops it where it stands and a resume continues from there.
 */
class CarMoveUpdateListener(private val activity: PlantTreeGameActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.isCarStoppedWhileReturn = true
        activity.carX = activity.findViewById<WateringCarView>(R.id.watering_car).x
    }
}
