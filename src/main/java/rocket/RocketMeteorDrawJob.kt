/*
 * While the surface runs and the game is started, this schedules the next meteor by setting
 * meteorActive after a random pause; other code must clear the flag before another meteor is
 * scheduled.
 */
package rocket

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketGameSurfaceView
import kotlin.random.Random

/**
 * 陨石随机生成任务
 */
suspend fun RocketGameSurfaceView.runMeteorDraw() {
    while (surfaceRunning && gameStarted) {
        if (!meteorActive) {
            // nextInt's upper bound is exclusive, so the pause is 10 to 19 whole seconds.
            val delayTime = Random.nextInt(10, 20) * 1000L
            delay(delayTime)
            meteorActive = true
        } else {
            delay(1000L)
        }
    }
}
