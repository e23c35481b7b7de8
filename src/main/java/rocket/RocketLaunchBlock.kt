/*
 * A suspend block that a coroutine builder can launch; it ignores its scope and runs the view's
 * launch.
 */
package rocket

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketView

/** Coroutine body of the rocket's launch. */
class RocketLaunchJob(private val view: RocketView, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.runLaunch()
}
