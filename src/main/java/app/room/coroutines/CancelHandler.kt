/*
 * Acts as a cancellation callback: when invoked, whatever the cause, it cancels the
 * CancellationSignal first and then the job.
 */
package app.room.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.Job
import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor

internal class CancelHandler(
    private val job: Job,
    private val context: ContinuationInterceptor,
    callable: Callable<*>,
    private val cancellationSignal: CancellationSignal
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        cancellationSignal.cancel()
        job.cancel()
    }
}
