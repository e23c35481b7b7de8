package tech.velvivan.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.reactive.observers.d_2
import ua.f_2
import ya.a_2
import ya.b_2

class ObservableLife<T>(
    val upstream: f_2<T>,
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State
) : RxLife(lifecycleOwner, minState) {
    lateinit var onNext: b_2<in T>
    lateinit var onError: b_2<in Throwable>
    lateinit var onComplete: a_2
    lateinit var onSubscribe: b_2<in wa.b_2>

    /**
     * All four callbacks must be assigned before the first active transition, or the lateinit read
     * throws.
     */
    override fun onActive() {
        val observer = d_2(onNext, onError, onComplete, onSubscribe)
        upstream.e(observer)

        // Kept so onInactive disposes this subscription. Each reactivation subscribes again.
        disposable = observer
    }
}
