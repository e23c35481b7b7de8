/*
 * Changes the user's password through PasswordViewModel's repository. The old password is
 * AES-encrypted with a fresh random hex key, the new one is SHA-256 hashed, and both are sent
 * together with that key. The view model's loggingOut flag stays true for the whole call and is
 * cleared in finally. onSuccess runs only when the repository returns true, and failures become
 * messages or events.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.request.RequestException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import java.security.SecureRandom
import kotlin.coroutines.cancellation.CancellationException

internal class ChangePasswordCoroutine(
    private val viewModel: PasswordViewModel,
    private val oldPassword: String,
    private val newPassword: String,
    private val onSuccess: () -> Unit
) {

    suspend fun run() {
        viewModel.loggingOut.value = true
        try {
            // A length of 16 gives 8 random bytes, written as 16 hex characters; a new key is made
            // for every call.
            val key = randomHexKey(16)
            val encryptedOldPassword = CryptoUtils.encryptAes(oldPassword, key)
            val hashedNewPassword = CryptoUtils.sha256(newPassword)

            val result = viewModel.repository.changePassword(
                encryptedOldPassword, hashedNewPassword, key
            )

            // A false result is neither an error nor a message: the call just ends with loggingOut
            // reset.
            if (result) {
                onSuccess.invoke()
            }
        } catch (exception: Exception) {
            // Branches are tried in order, so EmptyApiException is matched before ApiException;
            // cancellation is rethrown and unlisted exceptions show a generic message.
            when (exception) {
                is CancellationException -> throw exception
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
                    AvatarEvents.messages.show("修改密码失败，请稍后重试")
                }
            }
        } finally {
            viewModel.loggingOut.value = false
        }
    }

    private fun randomHexKey(length: Int): String {
        // (length + 1) / 2 bytes give enough hex digits for odd lengths too: length 5 uses 3
        // bytes, which make 6 hex characters, and substring trims them to 5.
        val bytes = ByteArray((length + 1) / 2)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }.substring(0, length)
    }
}
