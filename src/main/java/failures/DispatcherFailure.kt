package failures

import kotlin.coroutines.Continuation

/**
 * Reports a failure that happened while dispatching the start of a coroutine: the coroutine itself is
 * completed with [e], so the starter does not see it thrown.
 */
fun dispatcherFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
}
