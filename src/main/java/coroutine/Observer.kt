package coroutine

/**
 * A pending resumption: takeState hands over the state to resume with, which is either a value or a
 * CompletedExceptionally.
 */
abstract class Observer<T> {
    abstract fun takeState(): Any?

    open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    open fun getSuccessfulResult(state: Any?): Any? = state
}
