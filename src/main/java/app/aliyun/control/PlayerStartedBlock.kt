package app.aliyun.control

import kotlin.coroutines.Continuation
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView
import kotlinx.coroutines.CoroutineScope

/** Coroutine body launched in the control view when the player starts: runs onPlayerStarted. */
class PlayerStartedCoroutine(private val view: AliyunControlView, completion: Continuation<*>?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.onPlayerStarted()
}
