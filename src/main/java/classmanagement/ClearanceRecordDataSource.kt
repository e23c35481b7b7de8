/*
 * Loads clearance records page by page from ClassRepository for the Paging library, with integer
 * page numbers as keys. loadInitial fetches page 1 and returns 2 as the next key. loadAfter
 * fetches the page in params.key and returns that key plus one, so pages go 1, 2, 3 and so on.
 * loadBefore only logs, so the list never extends backwards. Each fetch runs in a coroutine on the
 * given scope, and a failure becomes a posted message, a trigger or a handler call instead of a
 * callback result.
 */
package classmanagement

import androidx.paging.PageKeyedDataSource
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import app.model.ClearanceRecord
import coroutine.ErrorHandler
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearanceRecordDataSource(
    private val scope: CoroutineScope,
    private val repository: ClassRepository
) : PageKeyedDataSource<Int, ClearanceRecord>() {
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ClearanceRecord>
    ) {
        Logs.debug("ClearanceRecordDataSource loadInitial")
        // launch returns at once, and the callback fires later on whatever dispatcher the scope
        // uses.
        scope.launch {
            try {
                val clearanceRecordList =
                    repository.fetchClearanceRecord(1, params.requestedLoadSize)
                // The null previous key tells the paging library that there is nothing before page
                // 1.
                callback.onResult(clearanceRecordList, null, 2)
            } catch (ex: Exception) {
                // The first matching branch wins. Other exception types are only logged, and the
                // callback is never called on failure.
                when (ex) {
                    is NetworkException -> {
                        AvatarEvents.messages.post("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException -> {
                        AvatarEvents.trigger()
                    }
                    is ApiException -> {
                        AvatarEvents.messages.post(ex.description)
                    }
                    is app.exception.ApiException -> {
                        ErrorHandler.handle(ex)
                    }
                    else -> {
                        Logs.debug("ClearanceRecordDataSource loadInitial failed: $ex")
                    }
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ClearanceRecord>
    ) {
        Logs.debug("ClearanceRecordDataSource loadBefore")
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ClearanceRecord>
    ) {
        Logs.debug("ClearanceRecordDataSource loadAfter")
        scope.launch {
            try {
                // The key is the page number that was stored by the previous result, for example 2
                // after the initial load.
                val currentPage = params.key
                val clearanceRecordList =
                    repository.fetchClearanceRecord(currentPage, params.requestedLoadSize)
                // Key 2 fetches page 2 and stores 3 for the next call.
                callback.onResult(clearanceRecordList, currentPage + 1)
            } catch (ex: Exception) {
                // As in loadInitial, the callback is not called on failure.
                when (ex) {
                    is NetworkException -> {
                        AvatarEvents.messages.post("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException -> {
                        AvatarEvents.trigger()
                    }
                    is ApiException -> {
                        AvatarEvents.messages.post(ex.description)
                    }
                    is app.exception.ApiException -> {
                        ErrorHandler.handle(ex)
                    }
                    else -> {
                        Logs.debug("ClearanceRecordDataSource loadAfter failed: $ex")
                    }
                }
            }
        }
    }
}
