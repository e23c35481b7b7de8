package tech.velvivan.rxlife

import io.reactivex.functions.Consumer

/**
 * Passes a null owner and state, while Life.onEvent requires both to be non-null.
 */
class SingleLife<T> protected constructor() :
    RxLife(null, null) {
    private lateinit var onSuccess: Consumer<in T>

    override fun onActive() {
        // never assigned, so this read throws UninitializedPropertyAccessException
        onSuccess
    }
}
