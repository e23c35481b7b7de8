/*
 * Builds a LiveData paged list from a callback-style fetch: a page-keyed data source keyed by page
 * number asks fetch for each page and hands the result to Paging.
 */
package app.ixlatia

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * A paged list whose pages (numbered from 1) come from [fetch]; a page shorter than [pageSize]
 * ends the list. No page is requested once [scope] is cancelled.
 */
fun <T : Any> initiatePager(
    scope: CoroutineScope,
    pageSize: Int = 20,
    fetch: (page: Int, pageSize: Int, callback: (List<T>) -> Unit) -> Unit
): LiveData<PagedList<T>> {
    val factory = object : DataSource.Factory<Int, T>() {
        override fun create(): DataSource<Int, T> = object : PageKeyedDataSource<Int, T>() {
            override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
                // With pageSize 20, a full first page of 20 items sets the next key to 2, while a
                // page of 7 gives null and no loadAfter follows.
                if (scope.isActive) fetch(1, pageSize) { callback.onResult(it, null, if (it.size == pageSize) 2 else null) }
            }

            override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
                val page = params.key
                // While scope is inactive, fetch is not called and the callback is never answered,
                // so that page stays unloaded.
                if (scope.isActive) fetch(page, pageSize) { callback.onResult(it, if (it.size == pageSize) page + 1 else null) }
            }

            // No previous key is ever set, so the list only grows forward.
            override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {}
        }
    }
    return LivePagedListBuilder(factory, pageSize).build()
}
