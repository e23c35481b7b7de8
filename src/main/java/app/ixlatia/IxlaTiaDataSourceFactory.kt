/*
 * Supplies page-numbered data sources for the consume-record list. Each source fetches its pages
 * through the view model, starting at page 1, and stops once a page returns fewer than 20 items.
 */
package app.ixlatia

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import award.CoinConsumeRecord

class IxlaTiaDataSourceFactory(private val viewModel: IxlaTiaViewModel) : DataSource.Factory<Int, CoinConsumeRecord>() {
    class IxlaTiaDataSource(private val viewModel: IxlaTiaViewModel) : PageKeyedDataSource<Int, CoinConsumeRecord>() {

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, CoinConsumeRecord>
        ) {
            viewModel.fetchConsumeMessages(1, 20) {
                // The initial load ignores the requested size and asks for 20; a full page gives
                // next key 2, and anything shorter gives null, which ends paging.
                callback.onResult(it, null, if (it.size == 20) 2 else null)
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CoinConsumeRecord>) {
            val page = params.key
            viewModel.fetchConsumeMessages(page, params.requestedLoadSize) {
                // Example: page 3 returning 20 items sets next key 4; returning 12 items gives
                // null, so no further loads follow.
                callback.onResult(it, if (it.size == 20) page + 1 else null)
            }
        }

        /**
         * No earlier pages exist because the initial load passes null as the previous key.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CoinConsumeRecord>) {}
    }

    override fun create(): DataSource<Int, CoinConsumeRecord> {
        return IxlaTiaDataSource(viewModel)
    }
}
