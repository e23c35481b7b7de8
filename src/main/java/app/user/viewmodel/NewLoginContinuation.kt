/*
 * Performs one login attempt for LoginViewModel and keeps loading true from the start until the
 * finally block. The password is AES-encrypted and sent with its key to loginAsync, and the
 * returned user goes to handleLogin. Any failure is logged and shown as a message chosen by
 * exception type. Most failures are also passed to reportError, which turns ServerException and
 * AuthException into the account and password field errors.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.error.RequestException
import app.error2.AuthException
import app.error2.ServerException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import tech.velvivan.jalrivia.teacher.R

class NewLoginContinuation(
    private val viewModel: LoginViewModel,
    private val password: String,
    private val account: String,
    private val saveAccount: Boolean
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true

        try {
            // Each attempt gets a new key: the first 16 characters of the MD5 of the current time
            // in milliseconds.
            val encKey = CryptoUtils.md5(System.currentTimeMillis().toString()).substring(0, 16)
            val encPassword = CryptoUtils.encryptAes(password, encKey)

            val user = viewModel.repository.loginAsync(account, encPassword, encKey)
            viewModel.handleLogin(user, saveAccount, password)
        } catch (e: Exception) {
            Logs.error(e, "LoginViewModel, newLogin ${e.stackTraceToString()}")

            when (e) {
                is NetworkException -> {
                    AvatarEvents.messages.emit("网络连接断开，请检查网络")
                    reportError(e)
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.emit("网络连接超时，请检查网络后重试")
                    reportError(e)
                }
                is EmptyApiException -> {
                    // Empty API errors get only their own handler and never reach reportError.
                    AvatarEvents.onEmptyApiError()
                }
                is ApiException -> {
                    AvatarEvents.messages.emit(e.description)
                    reportError(e)
                }
                is RequestException -> {
                    DimenUtils.handleError(e)
                    reportError(e)
                }

                else -> reportError(e)
            }
        } finally {
            viewModel.loading.value = false
        }
    }

    private fun reportError(e: Exception) {
        // Other exception types raise no field error.
        when (e) {
            is ServerException -> viewModel.accountError.emit(R.string.user_account_not_exist)
            is AuthException -> viewModel.passwordError.emit(R.string.user_password_error)
        }
    }
}
