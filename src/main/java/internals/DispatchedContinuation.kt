package internals

import kotlin.coroutines.Continuation

/**
 * A continuation resumed through a dispatcher. countOrElement caches threadContextElements of its
 * context for updateThreadContext.
 */
class DispatchedContinuation<T>(
    @JvmField val continuation: Continuation<T>
) : Continuation<T> by continuation {
    @JvmField
    val countOrElement: Any? = threadContextElements(continuation.context)
}
