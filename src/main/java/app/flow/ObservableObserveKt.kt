package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.rx.subscribeWithLifecycle
import io.reactivex.Observable

/** Receives this Observable's values while owner is at least in state; see subscribeWithLifecycle. */
fun <T : Any> Observable<T>.observe(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onValue: (T) -> Unit
) = subscribeWithLifecycle(owner, state, onValue)
