package app.subject

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * One-off events (messages to show) of a view model. A subscriber tied to a lifecycle owner gets
 * the events until the owner is destroyed.
 */
class EventSubject<T> {
    private val subject = PublishSubject2<T>()

    fun onNext(value: T) = subject.onNext(value)

    fun post(value: T) = subject.onNext(value)

    fun subscribe(owner: LifecycleOwner, onEvent: (T) -> Unit) {
        val disposable = subject.subscribe { onEvent(it) }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disposable.dispose()
            }
        })
    }
}
