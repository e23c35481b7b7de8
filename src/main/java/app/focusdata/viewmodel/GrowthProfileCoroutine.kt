/*
 * Loads one growth profile into GrowthProfileViewModel.profile and turns each kind of failure into
 * a user message or a cleared profile. A negative id throws DataErrors.dataError before any
 * repository call, and that error goes through the same when as repository failures. Success
 * replaces profile. Failure leaves it unchanged unless the exception is also a NoProfileException.
 * Cancellation is rethrown so the calling coroutine stops.
 */
package app.focusdata.viewmodel

import errors.ApiException
import app.error4.DataErrors
import app.error4.EmptyApiException
import app.error4.NetworkException
import exception.ServerException
import exception.GrowthProfileException as NoProfileException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun GrowthProfileViewModel.getGrowthProfile(growthId: Long) {
    try {
        if (growthId < 0) throw DataErrors.dataError
        profile.value = growthRepository.getGrowthProfile(growthId)
    }  catch (e: Exception) {
        // when takes the first matching branch, so an exception that fits several types gets only
        // the earliest handler.
        when(e) {
            is CancellationException -> throw e
            is NetworkException -> {
                DimenUtils.toaster.showError("网络连接断开，请检查网络")
                (e as? NoProfileException)?.let {
                    profile.value = null
                }
            }
            is SocketTimeoutException -> {
                DimenUtils.toaster.showError("网络连接超时，请检查网络后重试")
                (e as? NoProfileException)?.let {
                    profile.value = null
                }
            }
            is EmptyApiException -> {
                DimenUtils.trigger()
            }
            is ApiException -> {
                DimenUtils.toaster.showError(e.description)
                (e as? NoProfileException)?.let {
                    profile.value = null
                }
            }
            is ServerException -> {
                DimenUtils.handleApiException(e)
                (e as? NoProfileException)?.let {
                    profile.value = null
                }
            }
            is NoProfileException -> {
                profile.value = null
            }
            else -> {
                DimenUtils.toaster.showError(e.message ?: "加载失败，请稍后重试")
            }
        }
    }
}
