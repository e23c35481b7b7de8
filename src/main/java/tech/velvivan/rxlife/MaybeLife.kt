package tech.velvivan.rxlife

import ya.b_2

/**
 * Passes a null owner and state, while Life.onEvent requires both to be non-null.
 */
class MaybeLife<T> protected constructor() :
    RxLife(null, null) {
    private lateinit var onSuccess: b_2<in T>

    override fun onActive() {
        // never assigned, so this read throws UninitializedPropertyAccessException
        onSuccess
    }
}
