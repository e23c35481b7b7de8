package main

import focus.model.FocusMessage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

/** Coroutine body that hides a non-persistent message card once its time is up. */
class MessageAutoHideBlock(
    private val activity: MainActivity,
    private val message: FocusMessage,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MessageTimeoutCoroutine(activity, message).dismissAfterTimeout()
}
