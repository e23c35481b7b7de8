package app.tree2

import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

/** Coroutine body that drives the watering car to the end once training ends. */
class MoveToEndCoroutine(private val activity: PlantTreeGameActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.moveToEnd()
}
