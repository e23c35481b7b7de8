/*
 * Loads the favourite trainings of one category into favourites and turns any failure into user
 * feedback: a toast through AvatarEvents, a message posted to errorMessage, or both. The exception
 * type picks the branch, and loading is reset whatever happens.
 */
package app.training2

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleHttpError
import java.net.SocketTimeoutException
import network.ResponseException

/**
 * Must run in a coroutine. It returns normally on failure, so callers learn of errors only through
 * errorMessage and the toasts.
 */
suspend fun TrainingCategoryViewModel.getFavouriteTrainingList(categoryId: Int) {
    try {
        favourites.value = repository.getFavouriteTrainingList(categoryId, 1, Int.MAX_VALUE)
    } catch (throwable: Exception) {
        // Branches are tried top to bottom, so an exception that is both an EmptyApiException and
        // an ApiException only calls trigger and posts nothing.
        when (throwable) {
            is NetworkException -> {
                AvatarEvents.showToast("网络连接断开，请检查网络")
                if (throwable is ApiException) {
                    errorMessage.post(throwable.description)
                } else {
                    // A null or blank message posts nothing, which leaves only the toast.
                    if (!throwable.message.isNullOrBlank()) {
                        errorMessage.post(throwable.message.toString())
                    }
                }
            }

            is SocketTimeoutException -> {
                AvatarEvents.showToast("网络连接超时，请检查网络后重试")
                if (throwable is ApiException) {
                    errorMessage.post(throwable.description)
                } else {
                    if (!throwable.message.isNullOrBlank()) {
                        errorMessage.post(throwable.message.toString())
                    }
                }
            }

            is EmptyApiException -> {
                AvatarEvents.trigger()
            }

            is ApiException -> {
                AvatarEvents.showToast(throwable.description)
                errorMessage.post(throwable.description)
            }

            is ResponseException -> {
                handleHttpError(throwable)
                if (!throwable.message.isNullOrBlank()) {
                    errorMessage.post(throwable.message.toString())
                }
            }

            else -> {
                if (!throwable.message.isNullOrBlank()) {
                    errorMessage.post(throwable.message.toString())
                }
            }
        }
    } finally {
        // This sits in finally, so the flag clears on success, after each caught branch, and when
        // a handler itself throws.
        loading.value = false
    }
}
