package tech.velvivan.rxlife

import io.reactivex.functions.Consumer

/**
 * Passes a null owner and state, while Life.onEvent requires both to be non-null.
 */
class CompletableLife protected constructor() :
    RxLife(null, null) {
    private lateinit var onError: Consumer<in Throwable>

    override fun onActive() {
        // never assigned, so this read throws UninitializedPropertyAccessException
        onError
    }
}
