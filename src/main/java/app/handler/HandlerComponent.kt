@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package app.handler

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel

/**
 * Dispatches coroutines by posting them to handler. With invokeImmediately, a coroutine that is
 * already on the handler's looper runs in place instead of being posted.
 */
internal class HandlerComponent(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : ComponentBase() {

    override val immediate: HandlerComponent by lazy {
        if (invokeImmediately) this else HandlerComponent(handler, name, true)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            cancelOnRejection(context, block)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            with(continuation) { resumeUndispatched(Unit) }
        }
        // Handler delays are limited to Long.MAX_VALUE / 2 ms so uptime + delay does not overflow.
        if (handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))) {
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    /**
     * A handler whose looper has quit rejects posts: the coroutine is cancelled and the block still
     * runs on the IO dispatcher so it can finish its cancellation.
     */
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context.cancel(java.util.concurrent.CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
        Dispatchers.IO.dispatch(context, block)
    }

    override fun toString(): String {
        val label = name ?: handler.toString()
        return if (invokeImmediately) "$label.immediate" else label
    }
}
