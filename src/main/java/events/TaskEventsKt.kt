package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.focus.training.TrainingTask

/**
 * Observes the task's events with the task itself as lifecycle owner, so the task must also be a
 * LifecycleOwner (an activity), or the cast throws ClassCastException.
 */
fun observe(task: TrainingTask, observer: Observer<in TrainingTask.TaskEvent>) {
    task.events.observe(task as LifecycleOwner, observer)
}
