/*
 * Loads background sounds from the repository into backgroundSoundsLiveData and saves the first
 * one's URL and name as the default when no URL is stored. Failures are caught rather than
 * rethrown and become a toast, a trigger or the shared API handler, depending on type.
 */
package app.classtask.viewmodel

import coroutine.handleApiException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.avatar.AvatarEvents as Trigger
import java.net.SocketTimeoutException

suspend fun ClassTaskViewModel.fetchBackgroundSounds() {
    try {
        val result = repository.getBackgroundSounds()
        // Select the first sound when no background sound has been stored yet
        if (repository.preferences.getString("key_background_sound_url").isEmpty() && result.isNotEmpty()) {
            setBackgroundSoundUrl(result.first().webUrl)
            setBackgroundSoundName(result.first().name)
        }
        // Reached only on success, after the defaults are saved; on failure the live data keeps
        // its old value. Setting value directly needs the main thread.
        backgroundSoundsLiveData.value = result
    } catch (throwable: Exception) {
        // Branches are checked top to bottom, so a more specific exception type must stay above
        // any type it extends.
        when (throwable) {
            is NetworkException -> {
                Trigger.toast.show("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                Trigger.toast.show("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                Trigger.trigger()
            }
            is ApiException -> {
                Trigger.toast.show(throwable.description)
            }
            is app.error3.ApiException -> {
                handleApiException(throwable)
            }
            else -> {
            }
        }
    }
}
