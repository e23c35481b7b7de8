/*
 * Runs a launched block as a coroutine that is created inactive, so onStart runs when it is
 * started. The continuation is built once, without interception, with this coroutine as both
 * receiver and completion. onStart dispatches it through the context's interceptor with a
 * cancellable resume, and dispatch failures go to dispatcherFailure.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutine

import failures.dispatcherFailure
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

class LaunchCoroutine(
    context: CoroutineContext,
    block: (suspend CoroutineScope.() -> Unit)
) : AbstractCoroutine<Unit>(context, true, false) {

    @JvmField
    val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        try {
            continuation.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            dispatcherFailure(this, e)
        }
    }

}
