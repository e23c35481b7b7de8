/*
 * Waits 2480 ms in total, then tells the listener, if one is set, that the view is idle.
 */
package rocket

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketView

/**
 * 火箭发射任务
 */
suspend fun RocketView.runLaunch() {
    delay(480L)
    delay(2000L)
    listener?.onIdle()
}
