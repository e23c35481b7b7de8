/*
 * Runs one password change for a PasswordViewModel. With skipOldCheck set it calls resetPassword
 * with the view model's pending and current passwords; otherwise it sends SHA-256 hashes of both
 * passwords to changePassword. A true result runs onSuccess. Every exception goes to handleError,
 * and loggingOut is set back to false in finally whatever happens. The class is itself a suspend
 * CoroutineScope receiver function, so an instance can be passed straight to launch.
 */
package app.user.viewmodel

import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.error.RequestException
import app.error2.ConflictException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import kotlin.coroutines.cancellation.CancellationException
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch

class ChangePasswordContinuation(
    private val viewModel: PasswordViewModel,
    private val newPassword: String,
    private val oldPassword: String,
    private val onSuccess: () -> Unit,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    /**
     * The scope is not used; launching an instance just runs the no-argument invoke.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val loginResult: Boolean = with(viewModel) {
                if (skipOldCheck) {
                    repository.resetPassword(pendingPassword, newPassword, currentPassword)
                } else {
                    val encOldPassword = CryptoUtils.sha256(oldPassword)
                    val encNewPassword = CryptoUtils.sha256(newPassword)
                    // apply returns the changePassword result unchanged after also storing it in
                    // the view model's loading.
                    return@with repository.changePassword(encOldPassword, encNewPassword, "").apply {
                        loading = this
                    }
                }
            }

            if (loginResult) {
                // 密码修改成功
                onSuccess.invoke()
            }
        } catch (e: Exception) {
            handleError(e)
        } finally {
            with(viewModel) { loggingOut.value = false }
        }
    }

    private fun handleError(e: Exception) {
        // Cancellation is rethrown so it reaches the coroutine, and the finally in invoke still
        // runs as it propagates.
        when (e) {
            is CancellationException -> throw e
            is ConflictException -> {
                // The retry is launched and not awaited, so invoke finishes and resets loggingOut
                // before the retry runs.
                viewModel.viewModelScope.launch { ChangePasswordCoroutine(viewModel, oldPassword, newPassword, onSuccess).run() }
            }
            is NetworkException -> {
                AvatarEvents.messages.emit("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messages.emit("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.onEmptyApiError()
            }
            is ApiException -> {
                AvatarEvents.messages.emit(e.description)
            }
            is RequestException -> {
                DimenUtils.handleError(e)
            }
            else -> {
                AvatarEvents.messages.emit("修改密码失败，请稍后重试")
            }
        }

    }
}
