package flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.rx.subscribeWithLifecycle
import io.reactivex.Observable

/*
 * Lifecycle-bound subscriptions under the names their callers use; see subscribeWithLifecycle.
 */

fun <T : Any> Observable<T>.observe(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onError: (T) -> Unit
) = subscribeWithLifecycle(owner, state, onError)

fun <T : Any> Observable<T>.observeEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onValue: (T) -> Unit
) = subscribeWithLifecycle(owner, state, onValue)

fun <T : Any> Observable<T>.bindUi(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onValue: (T) -> Unit
) = subscribeWithLifecycle(owner, state, onValue)

fun <T : Any> Observable<T>.flowObserver(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onValue: (T) -> Unit
) = subscribeWithLifecycle(owner, state, onValue)
