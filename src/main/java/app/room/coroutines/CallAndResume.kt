package app.room.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Job body: runs the callable and hands its result or failure to the waiting continuation
internal fun <R> callAndResume(
    continuation: CancellableContinuation<R>,
    context: ContinuationInterceptor,
    callable: Callable<R>,
    cancellationSignal: CancellationSignal
): suspend CoroutineScope.() -> Unit = {
    try {
        // Catching Throwable also forwards a CancellationException to the waiting continuation.
        // The suspended caller therefore always gets exactly one outcome.
        val result = callable.call()
        continuation.resume(result)
    } catch (exception: Throwable) {
        continuation.resumeWithException(exception)
    }
}
