/*
 * Feeds a paged list from the repository's message pages, with one coroutine per load. loadInitial
 * and loadAfter share load, which turns any exception into an empty page. Loading only moves
 * forward.
 */
package preference.domain

import androidx.paging.PageKeyedDataSource
import app.ixlatia.reportError
import focus.model.FocusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pages of the pushed-message list, loaded in [scope]; page keys start at 1 and a short page
 * ends the list. A failed page is reported and ends the list.
 */
class MessageDataSource(
    private val scope: CoroutineScope,
    private val repository: MessageRepository
) : PageKeyedDataSource<Int, FocusMessage>() {

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, FocusMessage>
    ) {
        val pageSize = params.requestedLoadSize
        scope.launch {
            val list = load(1, pageSize)
            // The next key is 2 only if page 1 came back full: with pageSize 20, 20 items give key
            // 2 and 19 give null, which stops paging.
            callback.onResult(list, null, if (list.size == pageSize) 2 else null)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, FocusMessage>) {
        val page = params.key
        val pageSize = params.requestedLoadSize
        scope.launch {
            val list = load(page, pageSize)
            // A page emptied by a failure has 0 items, so with any positive pageSize its next key
            // is null.
            callback.onResult(list, if (list.size == pageSize) page + 1 else null)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, FocusMessage>) {}

    private suspend fun load(page: Int, pageSize: Int): List<FocusMessage> =
        try {
            repository.fetchMessages(page, pageSize)
        } catch (e: Exception) {
            reportError(e)
            emptyList()
        }
}
