/*
 * Reports through confirmResult whether the paged award list came up empty: true when nothing
 * loaded, false once a front item loads.
 */
package app.ixlatia

import androidx.paging.PagedList
import award.AwardInfo

class CourseBoundaryCallback(private val viewModel: IxlaTiaViewModel): PagedList.BoundaryCallback<AwardInfo>() {

    override fun onItemAtFrontLoaded(itemAtFront: AwardInfo) {
        viewModel.confirmResult.value = false
    }

    override fun onZeroItemsLoaded() {
        viewModel.confirmResult.value = true
    }

}
