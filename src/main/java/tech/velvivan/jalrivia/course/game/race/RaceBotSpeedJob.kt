/*
 * Every five seconds, while the scope stays active, gives each bot car a speed picked at random
 * from the activity's speed table; other cars keep theirs.
 */
package tech.velvivan.jalrivia.course.game.race

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun RaceBotSpeedJob(activity: RaceGameActivity, scope: CoroutineScope) {
    while (scope.isActive) {
        activity.carViews.forEach { car ->
            if (car.bot) {
                // 从速度表随机取一个值
                val index = Random.nextInt(activity.speedTable.size)
                car.speed = activity.speedTable[index].toDouble()
            }
        }
        delay(5000L)
    }
}
