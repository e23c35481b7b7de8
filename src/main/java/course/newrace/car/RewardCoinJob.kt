/*
 * Every 2 s, while the race is running at positive speed, publishes the level number for the
 * current CarLevel, so ONE through SEVEN become 1 through 7. It writes a LiveData value, so it
 * must run on the main thread.
 */
package course.newrace.car

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.newrace.CarLevel

/**
 * 定时根据当前等级更新关卡数
 * */
suspend fun NewRaceCarViewModel.rewardCoinJob() {

    // Together with the loop's own delay, this means the first publish comes no earlier than 4 s
    // after start.
    delay(2000)

    while (true) {
        delay(2000)
        if (isRunning && speed > 0) {
            when (level) {
                CarLevel.ONE -> {
                    levelNumber.value = 1
                }
                CarLevel.TWO -> {
                    levelNumber.value = 2
                }
                CarLevel.THREE -> {
                    levelNumber.value = 3
                }
                CarLevel.FOUR -> {
                    levelNumber.value = 4
                }
                CarLevel.FIVE -> {
                    levelNumber.value = 5
                }
                CarLevel.SIX -> {
                    levelNumber.value = 6
                }
                CarLevel.SEVEN -> {
                    levelNumber.value = 7
                }
            }
        }
    }
}
