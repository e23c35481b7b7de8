package internals

import kotlin.coroutines.Continuation

/**
 * The coroutine of a scope builder, which is also the completion of the block it runs.
 */
abstract class ScopeCoroutine<in T> : Continuation<T> {
    /**
     * Completes the coroutine with proposedUpdate (a value or a CompletedExceptionally) and returns
     * its final state, or JobStates.completingWaitingChildren while children are still running.
     */
    abstract fun makeCompletingOnce(proposedUpdate: Any?): Any?
}
