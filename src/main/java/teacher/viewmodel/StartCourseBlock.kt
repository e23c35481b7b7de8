package teacher.viewmodel

import android.content.Context
import focus.model.FocusMessage
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that starts the course a training message points to. */
class StartCourse(private val message: FocusMessage, private val context: Context) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.startCourse(message, context)
}
