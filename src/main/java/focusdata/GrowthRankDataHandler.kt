/*
 * Callback that stores the chosen page index, then the growth id, in the fragment's profile view
 * model.
 */
package focusdata

import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthRankFragment

class GrowthRankDataHandler(private val fragment: GrowthRankFragment) : (Int, Long) -> Unit {
    override fun invoke(index: Int, selection: Long) {
        fragment.profileViewModel.pageIndex = index
        fragment.profileViewModel.growthId.value = selection
    }
}
