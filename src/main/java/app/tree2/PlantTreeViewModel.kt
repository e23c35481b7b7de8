/*
 * Gives a TreeStage for the repository's current game level and a LiveData of Double for rewards.
 * It also runs a self-rescheduling reward callback in viewModelScope. The Ref holders let the
 * caller read the next due time and reach the pending job, which each round replaces.
 */
package app.tree2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ug.CourseRepository
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlantTreeViewModel(private val repository: CourseRepository) : ViewModel() {
    val rewardLiveData = MutableLiveData<Double>()

    fun newTreeStage() = TreeStage(repository.getGameLevel().level)

    companion object {
        // Runs call after duration, then reschedules itself with the interval held in initialDelay.
        fun startBindReward(
            rewardTime: LongRef,
            rewardJob: ObjectRef<Job?>,
            viewModel: PlantTreeViewModel,
            call: () -> Unit,
            initialDelay: LongRef,
            duration: Long
        ) {
            rewardTime.element = System.currentTimeMillis() + duration

            rewardJob.element = viewModel.viewModelScope.launch {
                // Cancelling rewardJob during this delay skips call and ends the chain.
                delay(duration)
                call.invoke()
                // Later rounds read initialDelay's current value, so a change applies from the
                // next round.
                startBindReward(rewardTime, rewardJob, viewModel, call, initialDelay, initialDelay.element)
            }
        }
    }
}
