/*
 * Contract for a training task that exposes its lifecycle as LiveData of TaskEvent values.
 * TaskState lists the states an implementation tracks.
 */
package app.focus.training

import androidx.lifecycle.LiveData

/**
 * 训练任务
 */
interface TrainingTask {
    /**
     * 事件
     */
    val events: LiveData<TaskEvent>

    /**
     * 训练任务事件
     */
    enum class TaskEvent {
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_END
    }

    /**
     * 任务状态
     */
    enum class TaskState {
        IDLE,
        STARTED,
        PAUSED,
        DONE
    }
}
