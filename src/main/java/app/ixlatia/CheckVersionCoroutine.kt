/*
 * Fetches the newest version from the repository, converts it with toVersionInfo and publishes it
 * to versionInfo. No caught Exception propagates. Each one ends in a notice, an errorEvent
 * emission or both. Only EmptyApiException emits no errorEvent and calls AvatarEvents.trigger
 * instead.
 */
package app.ixlatia

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.text.toVersionInfo
import common.ApiException as CommonApiException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

suspend inline fun AboutViewModel.checkNewVersion() {
    try {
        // Assigning versionInfo.value requires the main thread.
        versionInfo.value = toVersionInfo(repository.checkNewVersion())
    } catch (error: Exception) {
        when (error) {
            is NetworkException -> {
                AvatarEvents.messageEvent.onNext("网络连接断开，请检查网络")
                // A null message is sent as an empty string, so subscribers always get a value.
                errorEvent.onNext(error.message ?: "")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messageEvent.onNext("网络连接超时，请检查网络后重试")
                errorEvent.onNext(error.message ?: "")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messageEvent.onNext(error.description)
                errorEvent.onNext(error.message ?: "")
            }
            is CommonApiException -> {
                DimenUtils.handleApiException(error)
                errorEvent.onNext(error.message ?: "")
            }
            else -> {
                errorEvent.onNext(error.message ?: "")
            }
        }
    }
}
