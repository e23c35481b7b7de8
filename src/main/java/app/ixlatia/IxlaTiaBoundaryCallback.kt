/*
 * Tells the view model whether the consume-record paged list is empty: true when a load returns
 * nothing, false once a front item loads.
 */
package app.ixlatia

import androidx.paging.PagedList
import award.CoinConsumeRecord

class IxlaTiaBoundaryCallback(private val viewModel: IxlaTiaViewModel) : PagedList.BoundaryCallback<CoinConsumeRecord>() {

    override fun onItemAtFrontLoaded(itemAtFront: CoinConsumeRecord) {
        viewModel.isListEmpty.value = false
    }

    override fun onZeroItemsLoaded() {
        viewModel.isListEmpty.value = true
    }
}
