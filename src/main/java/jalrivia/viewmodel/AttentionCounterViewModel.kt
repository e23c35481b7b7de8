/*
 * Tracks a score that starts at 0 and a step counter: decrementScore lowers the score and advances
 * the step, while incrementScore and addScore raise the score, capped at 100, and reset the step
 * to 0.
 */
package jalrivia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ug.CourseRepository
import seltevik.DifficultyLevel

class AttentionCounterViewModel(val repository: CourseRepository) : ViewModel() {

    val score = MutableLiveData(0)

    fun decrementScore() {
        // Because setStepIndex turns 2 into 0, repeated decrements take stepIndex through 0, 1, 0,
        // 1.
        setStepIndex(stepIndex + 1)
        score.value?.let { score.value = it - 1 }
    }

    @JvmField
    var stepIndex = 0

    fun incrementScore() {
        setStepIndex(0)//加分的时候要把计数置0
        score.value?.let { score.value = minOf(it + 1, 100) }
    }

    fun addScore(num: Int) {
        setStepIndex(0)//加分的时候要把计数置0
        score.value?.let { score.value = minOf(it + num, 100) }
    }

    /**
     * 步进在【0,1,2】中循环更新，步进2时强制归0
     */
    fun setStepIndex(index: Int) {
        stepIndex = if (index == 2) 0 else index
    }

    val statistics: DifficultyLevel
        get() = repository.getGameLevel()

    /** The difficulty level of the current course. */
    val level: DifficultyLevel
        get() = repository.getGameLevel()
}
