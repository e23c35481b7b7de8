/*
 * Forwards the task's events to the given sound players through a LiveDataDispatcher, bound to the
 * owner's lifecycle. The task must be a BaseCourseActivity, or the cast throws.
 */
package app.focus.training

import androidx.lifecycle.LifecycleOwner
import app.observer.LiveDataDispatcher
import focus.player.SoundPoolPlayer

fun observeEvents(task: TrainingTask, owner: LifecycleOwner, vararg listeners: SoundPoolPlayer) {
    (task as BaseCourseActivity).trainingTask.events.observe(owner, LiveDataDispatcher(listeners))
}
