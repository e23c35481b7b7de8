/*
 * Saves edited profile fields through the repository: nickname, avatar URL, the Gender value's
 * code and the grade. It sets modifySuccess true when that call returns. The class implements a
 * suspend (CoroutineScope) -> Unit function type, so an instance can be used where such a block is
 * expected; invoke only delegates to run. Failures map to messages or events as in the other
 * profile calls, and loading is cleared in finally.
 */
package app.user.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.request.RequestException
import coroutine.DimenUtils
import tech.velvivan.componentbase.domain.model.Gender
import java.net.SocketTimeoutException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ProfileModifyCoroutine(
    private val viewModel: ProfileViewModel,
    private val nickname: String,
    private val avatarUrl: String,
    private val schoolInfo: Gender,
    private val grade: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, so the work is the same whichever scope invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            viewModel.repository.modifyUserInfo(
                nickname, avatarUrl, schoolInfo.code, grade
            )
            // It is set only on success, so a failure leaves its previous value unchanged.
            viewModel.modifySuccess.value = true
        } catch (exception: Exception) {
            // Checked in order; exceptions outside these types get a generic message.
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
                    AvatarEvents.messages.show("修改失败，请稍后重试")
                }
            }
        } finally {
            viewModel.loading.value = false
        }
    }
}
