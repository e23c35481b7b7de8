/*
 * Tracks a training task's state and publishes each change as a TaskEvent through the events
 * LiveData. autoPause moves STARTED to PAUSED and emits ON_PAUSE. autoResume moves PAUSED back to
 * STARTED and emits ON_RESUME, but only while autoPaused is false.
 */
package app.focus.training

import androidx.lifecycle.MutableLiveData
import app.log.Logs

/**
 * 训练任务
 */
class DefaultTrainingTask : TrainingTask {
    /**
     * 任务事件
     */
    override val events = MutableLiveData<TrainingTask.TaskEvent>()

    /**
     * 任务状态
     */
    var state = TrainingTask.TaskState.IDLE

    var autoPaused = false

    var startedAt = 0L
    var pausedAt = 0L

    fun autoPause() {
        Logs.debug("TrainingTask, autoPause")
        if (TrainingTask.TaskState.STARTED == state) {
            state = TrainingTask.TaskState.PAUSED
            // LiveData.setValue must be called on the main thread, so autoPause and autoResume
            // must be too.
            events.setValue(TrainingTask.TaskEvent.ON_PAUSE)
        }
    }

    fun autoResume() {
        Logs.debug("TrainingTask, autoResume")
        // When autoPaused is true, this call leaves the task PAUSED and emits nothing.
        if (!autoPaused && TrainingTask.TaskState.PAUSED == state) {
            state = TrainingTask.TaskState.STARTED
            events.setValue(TrainingTask.TaskEvent.ON_RESUME)
        }
    }
}
