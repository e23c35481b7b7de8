/*
 * Fetches one page of a growth focus ranking into GrowthRankViewModel.rankList and turns failures
 * into toasts or DimenUtils handlers. pageStart and pageSize reach the repository unchanged. Each
 * successful call replaces the list rather than appending to it, so merging pages is left to the
 * caller.
 */
package app.focusdata.viewmodel

import errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import exception.ServerException
import coroutine.DimenUtils
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun GrowthRankViewModel.getFocusRankList(growthId: Long, pageStart: Int, pageSize: Int) {
    try {
        // Assigning value goes through LiveData.setValue, which must run on the main thread.
        rankList.value = growthRepository.getFocusRankList(growthId, pageStart, pageSize)
    } catch (e: Exception) {
        // Cancellation is rethrown; unmatched exceptions show a generic error. On any failure rankList keeps its previous
        // value.
        when(e) {
            is CancellationException -> throw e
            is NetworkException -> {
                DimenUtils.toaster.showError("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                DimenUtils.toaster.showError("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                DimenUtils.trigger()
            }
            is ApiException -> {
                DimenUtils.toaster.showError(e.description)
            }
            is ServerException -> {
                DimenUtils.handleApiException(e)
            }
            else -> {
                DimenUtils.toaster.showError(e.message ?: "加载失败，请稍后重试")
            }
        }
    }
}
