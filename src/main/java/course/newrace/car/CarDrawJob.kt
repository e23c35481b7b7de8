/*
 * Frame loop that, about every 16 ms while isRunning is set, advances all three cars by their
 * per-tick steps and publishes the new CarInfo until the coroutine is cancelled.
 */
package course.newrace.car

import kotlinx.coroutines.delay

/**
 * 赛车移动
 * */
suspend fun NewRaceCarViewModel.carDrawJob() {
    while (true) {
        if (isRunning) {
            val mainCarResult = carInfo.mainCarDistance + mainCarStep
            val leftCarResult = carInfo.leftCarDistance + leftCarStep
            val rightCarResult = carInfo.rightCarDistance + rightCarStep
            val carInfoResult = CarInfo(mainCarResult, leftCarResult, rightCarResult)
            // Setting a LiveData value needs the main thread, so this job must run on a main
            // dispatcher.
            carInfoData.value = carInfoResult
            carInfo = carInfoResult
        }
        delay(16)
    }
}
