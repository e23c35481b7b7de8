/*
 * Subscribes to upstream each time the owner's lifecycle reaches minState, through a
 * LambdaObserver built from the four callbacks, and stores it as the disposable that RxLife
 * disposes when the state drops below. All four callbacks must be set before the first activation.
 */
package tech.velvivan.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver

class ObservableLife<T>(
    val upstream: Observable<T>,
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State
) : RxLife(lifecycleOwner, minState) {
    lateinit var onNext: Consumer<in T>
    lateinit var onError: Consumer<in Throwable>
    lateinit var onComplete: Action
    lateinit var onSubscribe: Consumer<in Disposable>

    override fun onActive() {
        val observer = LambdaObserver(onNext, onError, onComplete, onSubscribe)
        upstream.subscribe(observer)

        disposable = observer
    }
}
