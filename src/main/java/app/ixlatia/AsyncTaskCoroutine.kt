/*
 * Runs a suspending action while an optional loading flag is raised, and turns known network and
 * API failures into user-facing notices instead of exceptions. Disconnects and timeouts post a
 * fixed notice on AvatarEvents.messageEvent, ApiException posts its description,
 * CommonApiException goes to DimenUtils.handleApiException, and EmptyApiException only calls
 * AvatarEvents.trigger. The view model's errorMessage is set only when showError is true and the
 * error is an UnknownServerException with a non-null message.
 */
package app.ixlatia

import androidx.lifecycle.MutableLiveData
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import common.ApiException as CommonApiException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

/**
 * The inline function takes a crossinline action, so callers can pass a suspending lambda.
 * LiveData.value is set on entry and exit, so this must run on the main thread.
 */
suspend inline fun IxlaTiaViewModel.asyncTask(
    loadingFlag: MutableLiveData<Boolean>? = null,
    crossinline action: suspend () -> Unit,
    showError: Boolean = true
) {
    loadingFlag?.value = true
    try {
        action()
    } catch (error: Exception) {
        // Exceptions matching none of these types are rethrown to the caller. The
        // first matching type wins.
        when (error) {
            is NetworkException -> {
                AvatarEvents.messageEvent.onNext("网络连接断开，请检查网络")
                // This branch updates errorMessage only if the error is also an
                // UnknownServerException.
                if (error is UnknownServerException && error.message != null && showError) {
                    errorMessage.value = error.message
                }
            }
            is SocketTimeoutException -> {
                AvatarEvents.messageEvent.onNext("网络连接超时，请检查网络后重试")
                if (error is UnknownServerException && error.message != null && showError) {
                    errorMessage.value = error.message
                }
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messageEvent.onNext(error.description)
                if (error is UnknownServerException && error.message != null && showError) {
                    errorMessage.value = error.message
                }
            }
            is CommonApiException -> {
                DimenUtils.handleApiException(error)
                if (error is UnknownServerException && error.message != null && showError) {
                    errorMessage.value = error.message
                }
            }
            is UnknownServerException -> {
                if (error.message != null && showError) {
                    errorMessage.value = error.message
                }
            }
            else -> throw error
        }
    } finally {
        // The flag is cleared on every exit path: success, a handled error or a rethrown one.
        loadingFlag?.value = false
    }
}
