/*
 * Race state shared with the carDrawJob and rewardCoinJob extensions. Bot car steps come from
 * target distances passed to the current RaceLevel's getCarStep. Two coroutines in viewModelScope,
 * which stop when the ViewModel is cleared, check every 10 s whether the player leads each bot and
 * then raise or lower that bot's target.
 */
package course.newrace.car

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ug.CourseRepository
import tech.velvivan.jalrivia.course.game.newrace.CarLevel
import tech.velvivan.jalrivia.course.game.newrace.RaceLevel

class NewRaceCarViewModel(private val repository: CourseRepository) : ViewModel() {

    var speed = 0.0

    //赛车每次挪动的距离
    var mainCarStep = 0.0F
    var isRunning = false
    var level = CarLevel.ONE

    //记录当前关卡
    val levelNumber: MutableLiveData<Int> = MutableLiveData(0)

    var carInfo = CarInfo(0F, 0F, 0F)

    //各赛车的行驶距离
    val carInfoData = MutableLiveData(carInfo)

    /**
     * Targets start at 45 and 65; init turns them into steps, and bindCarAttention later shifts
     * them.
     */
    private var leftTargetDistance: Double = 45.0
    private var rightTargetDistance: Double = 65.0
    //得到左右赛车各自的速度
    var leftCarStep = 0F
    var rightCarStep = 0F

    init {

        leftCarStep = currentCarLevel().getCarStep(leftTargetDistance)
        rightCarStep = currentCarLevel().getCarStep(rightTargetDistance)

        // Left bot: if the player leads, the target rises by 5 (45 to 50); otherwise it drops by
        // 15 (45 to 30).
        bindCarAttention(10_000, { carInfo.leftCarDistance },{
            updateLeftTarget(leftTargetDistance + 5)},{updateLeftTarget(leftTargetDistance - 15)})

        // Right bot reacts more strongly: +10 when the player leads, −25 otherwise, e.g. 65 to 75
        // or 40.
        bindCarAttention(10_000, { carInfo.rightCarDistance }, {
            updateRightTarget(rightTargetDistance + 10)
        }, { updateRightTarget(rightTargetDistance - 25) })
    }

    /** The map of the current level. */
    val mapConfig: RaceLevel get() = currentCarLevel()

    fun currentCarLevel(): RaceLevel {
        // Picks the RaceLevel whose level equals the repository's game level, falling back to ONE
        // when none matches.
        return RaceLevel.values().find { it.level == repository.getGameLevel().level } ?: RaceLevel.ONE
    }

    //更新左电脑赛车的速度
    private fun updateLeftTarget(target: Double) {
        if (leftTargetDistance != target) {
            leftTargetDistance = target
            leftCarStep = currentCarLevel().getCarStep(target)
        }
    }
    //更新右侧电脑赛车的速度
    private fun updateRightTarget(target: Double) {
        if (rightTargetDistance != target) {
            rightTargetDistance = target
            rightCarStep = currentCarLevel().getCarStep(target)
        }
    }
    //定时比较主赛车与电脑赛车的距离，据此调整电脑赛车的速度
    private fun bindCarAttention(intervalMillis: Long, carDistance: () -> Float, abovePlayer: () -> Unit, belowPlayer: () -> Unit) {
        viewModelScope.launch {
            // Waits one interval first, so the first comparison happens 10 s after creation.
            delay(intervalMillis)

            while (true) {
                // Equal distances take the belowPlayer branch, so a tie lowers the bot's target.
                if (carInfo.mainCarDistance > carDistance()) {
                    abovePlayer()
                } else {
                    belowPlayer()
                }

                delay(intervalMillis)
            }
        }
    }
}
