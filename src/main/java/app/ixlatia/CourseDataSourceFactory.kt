/*
 * Builds page-keyed sources that load awards through the view model's fetchAwardList, 20 per page
 * starting at page 1. A page of exactly 20 items yields the next page key, and a shorter page ends
 * paging. Backward loading does nothing.
 */
package app.ixlatia

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import award.AwardInfo

class CourseDataSourceFactory(private val viewModel: IxlaTiaViewModel): DataSource.Factory<Int, AwardInfo>() {

    class CoursePageDataSource(private val viewModel: IxlaTiaViewModel): PageKeyedDataSource<Int, AwardInfo>() {

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, AwardInfo>) {

        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, AwardInfo>) {
            viewModel.fetchAwardList(params.key, params.requestedLoadSize) {
                // The full-page test compares against 20, not requestedLoadSize. A 20-item result
                // at key 3 gives next key 4, while 19 items give null and stop paging.
                callback.onResult(it, if (it.size == 20) params.key + 1 else null)
            }
        }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, AwardInfo>) {
            viewModel.fetchAwardList(1, 20) {
                callback.onResult(it, null, if (it.size == 20) 2 else null)
            }
        }
    }
    override fun create(): DataSource<Int, AwardInfo> {
        return CoursePageDataSource(viewModel)
    }
}
