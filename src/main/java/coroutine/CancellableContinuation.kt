/*
 * Declares a continuation that can be resumed conditionally, with an idempotence token and an
 * optional cancellation callback, or resumed on a given dispatcher, and that can register
 * cancellation handlers.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

internal interface CancellableContinuation<in T> : Continuation<T> {

    fun tryResumeWithHandler(
        value: T?, idempotent: Any?,
        onCancellation: ((cause: Throwable) -> Unit)?
    ): Any?

    fun tryResume(value: T?, idempotent: Any?): Any?

    fun resumeInDispatcher(coroutineDispatcher: CoroutineDispatcher, value: T?)

    fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

    fun completeResumeWith(value: Any?)

}
