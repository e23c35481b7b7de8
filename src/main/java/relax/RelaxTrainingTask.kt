package relax

import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.course.video.RelaxVideoActivity

/**
 * Coroutine body the relax screen launches in its lifecycle scope when the play button is tapped
 * (ClickDispatcher kind 24): it starts the screen's training task.
 */
class RelaxTrainingTask(
    private val activity: RelaxVideoActivity,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startTrainingTask()
    }
}
