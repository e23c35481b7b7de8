/*
 * Uploads an avatar file through the profile view model's repository and turns any failure into a
 * user-facing message or event. run sets the view model's loading flag before the call, and the
 * finally block clears it whether the upload succeeds, fails or is cancelled.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.request.RequestException
import coroutine.DimenUtils
import java.io.File
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal class AvatarUploadCoroutine(
    private val viewModel: ProfileViewModel,
    private val avatarFile: File,
    private val fileName: String
) {

    suspend fun run() {
        viewModel.loading.value = true
        try {
            // On success nothing else is updated here; only the loading flag changes.
            viewModel.repository.updateAvatar(avatarFile, fileName)
        } catch (exception: Exception) {
            // Checked in order, EmptyApiException before ApiException; cancellation is rethrown
            // and unlisted exceptions show a generic message.
            when (exception) {
                is CancellationException -> {
                    // Rethrowing instead of showing a message lets the cancellation reach the
                    // caller, and the finally block still resets loading on the way out.
                    throw exception
                }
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
                    AvatarEvents.messages.show(exception.description)
                }
                is RequestException -> {
                    DimenUtils.handleApiException(exception)
                }
                else -> {
                    AvatarEvents.messages.show("上传失败，请稍后重试")
                }
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
