package app.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import tech.velvivan.rxlife.ObservableLife

/**
 * Subscribes onValue to this Observable while owner is at least in state. Below that state the
 * subscription is disposed, and it subscribes again when owner comes back up; it ends for good
 * when owner is destroyed.
 */
fun <T : Any> Observable<T>.subscribeWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    onValue: (T) -> Unit
) {
    val life = ObservableLife(this, owner, state)
    life.onNext = Consumer { onValue(it) }
    life.onError = Consumer { RxJavaPlugins.onError(it) }
    life.onComplete = Action { }
    life.onSubscribe = Consumer { }
    owner.lifecycle.addObserver(life)
}
