package tech.velvivan.rxlife

import ya.b_2

/**
 * Passes a null owner and state, while Life.onEvent requires both to be non-null.
 */
class CompletableLife protected constructor() :
    RxLife(null, null) {
    private lateinit var onError: b_2<in Throwable>

    override fun onActive() {
        // never assigned, so this read throws UninitializedPropertyAccessException
        onError
    }
}
