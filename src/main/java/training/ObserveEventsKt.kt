package training

import androidx.lifecycle.LifecycleOwner
import app.focus.training.TrainingTask
import focus.player.SoundPoolPlayer

/** Observes the task's events for owner; see app.focus.training.observeEvents. */
fun observeEvents(task: TrainingTask, owner: LifecycleOwner, vararg listeners: SoundPoolPlayer) =
    app.focus.training.observeEvents(task, owner, *listeners)

/** Same, with the activity itself as the lifecycle owner. */
fun <A> observeEvents(activity: A, vararg listeners: SoundPoolPlayer) where A : TrainingTask, A : LifecycleOwner =
    app.focus.training.observeEvents(activity, activity, *listeners)
