/*
 * Starts a training session for a FocusMessage, turning failures into user-facing messages, an
 * AvatarEvents trigger or DimenUtils handling.
 */
package teacher.viewmodel

import android.content.Context
import app.avatar.AvatarEvents
import coroutine.DimenUtils
import kotlinx.coroutines.CoroutineScope
import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import focus.model.FocusMessage
import network.RetrofitException
import services.ServiceLocator
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException

/**
 * Suspends until the start call returns or throws; only cancellation leaves this function, since
 * every other exception is handled here.
 */
suspend fun CoroutineScope.startCourse(course: FocusMessage, context: Context) {
        try {
            // Only the message's contentId and categoryId are passed on, along with the caller's
            // context.
            ServiceLocator.trainingService.start(context, course.contentId, course.categoryId)
        } catch (e: Exception) {
            // Same order as in initUserInfo: EmptyApiException stays above ApiException.
            // Cancellation is rethrown; any other exception shows a generic message.
            when (e) {
                is CancellationException -> throw e
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.show(e.description)
                is RetrofitException -> DimenUtils.handleApiException(e)
                else -> AvatarEvents.messages.show("课程打开失败，请重试")
            }
        }
}
