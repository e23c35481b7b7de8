/*
 * Stops class control. With loading raised, it hands a stop-action payload carrying the live class
 * type to AgoraRtmModule.sendToChannel, then clears the repository's started, paused, room and
 * session state. That reset runs only after the send returns, so a thrown error leaves the state
 * as it was. Known error types become user messages or handlers, and the finally block lowers
 * loading on success and failure alike.
 */
package app.liveclass.viewmodel

import app.avatar.AvatarEvents
import app.di5.AgoraRtmModule
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import classroom.report.PushType
import coroutine.handleHttpError
import network.HttpStatusException
import tech.velvivan.componentbase.data.model.RtmPayload
import java.net.SocketTimeoutException

internal class CancelClassControlTask(private val viewModel: LiveClassControlViewModel) {
    suspend fun cancel() {
        try {
            viewModel.loading.value = true

            AgoraRtmModule.getInstance().sendToChannel(
                RtmPayload(
                    "tech.velvivan.action.STOP_CLASS_CONTROL",
                    viewModel.repository.liveClassType.toString()
                )
            )

            viewModel.repository.isStarted = false
            viewModel.repository.isPaused = false
            viewModel.repository.roomState.value = PushType.NONE
            viewModel.repository.sessionState.value = null
        } catch (e: Exception) {
            // Exceptions matching none of these types are still caught and end here with no
            // message shown.
            when (e) {
                is NetworkException -> {
                    AvatarEvents.messages.show("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.show(e.description)
                }
                is HttpStatusException -> {
                    e.handleHttpError()
                }
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
