/*
 * Coroutine step that sends the watering car to a target stage. It records the car's current x and
 * the stage's x and y on the activity, stops watering, waits one second, then moves the car from
 * the recorded x to the stage x. The fields are written before moveCarTo runs, which receives carX
 * and carEndX as its start and end positions.
 */
package app.tree2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

internal class MoveWateringCarJob(val activity: PlantTreeGameActivity, val targetIndex: Int) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    activity.isCarStoppedWhileReturn = true

    activity.carX = activity.findViewById<WateringCarView>(R.id.watering_car).x

    activity.carEndX = PlantTreeGameActivity.stageCarX(activity, targetIndex)

    activity.carY = PlantTreeGameActivity.stageCarY(activity, targetIndex)

    activity.findViewById<WateringCarView>(R.id.watering_car).stopWatering()

    delay(1000)

    PlantTreeGameActivity.moveCarTo(activity, activity.carX, activity.carEndX)
  }
}
