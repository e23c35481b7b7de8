package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * A coroutine started undispatched. While a continuation further down its call chain runs, it keeps
 * the thread state that has to be put back when it completes.
 */
abstract class UndispatchedCompletion : CoroutineStackFrame {
    private var savedState: Pair<CoroutineContext, Any?>? = null

    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        savedState = context to oldValue
    }

    /**
     * Drops the saved state. True when nothing was saved, so the caller restores the thread context
     * itself.
     */
    fun clearThreadContext(): Boolean {
        val nothingSaved = savedState == null
        savedState = null
        return nothingSaved
    }
}

/**
 * Hands oldValue to the undispatched coroutine on this continuation's call chain and returns it, or
 * returns null when there is none.
 */
fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? {
    var frame: CoroutineStackFrame? = this as? CoroutineStackFrame ?: return null
    while (frame != null) {
        if (frame is UndispatchedCompletion) {
            frame.saveThreadContext(context, oldValue)
            return frame
        }
        frame = frame.callerFrame
    }
    return null
}
