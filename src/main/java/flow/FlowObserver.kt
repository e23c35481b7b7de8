package flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import tech.velvivan.rxlife.ObservableLife

/**
 * Lifecycle-bound subscription for Java callers: onNext gets the values while owner is at least
 * in state. A null onError, onComplete or onSubscribe falls back to the default (errors go to
 * RxJavaPlugins, the others do nothing); defaults is the Kotlin default-argument mask and is not
 * needed here.
 */
object FlowObserver {
    @JvmStatic
    fun <T> observe(
        source: Observable<T>,
        owner: LifecycleOwner,
        state: Lifecycle.State,
        onError: ((Throwable) -> Unit)?,
        onComplete: (() -> Unit)?,
        onSubscribe: ((Disposable) -> Unit)?,
        onNext: (T) -> Unit,
        defaults: Int
    ) {
        val life = ObservableLife(source, owner, state)
        life.onNext = Consumer { onNext(it) }
        life.onError = Consumer { if (onError != null) onError(it) else RxJavaPlugins.onError(it) }
        life.onComplete = Action { onComplete?.invoke() }
        life.onSubscribe = Consumer { onSubscribe?.invoke(it) }
        owner.lifecycle.addObserver(life)
    }
}
