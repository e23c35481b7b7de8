/*
 * Sub-tab callback for growth rank. For a tab index, it launches a focus-list load in the rank
 * view model's scope, then sets the title from the period and the subtitle from that tab's label.
 */
package focusdata

import androidx.lifecycle.viewModelScope
import app.focusdata.viewmodel.GrowthRankFocusListCoroutine
import focusdata.ui.Period as GrowthTab
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthRankFragment

class GrowthRankTabHandler(
    private val fragment: GrowthRankFragment,
    private val classModel: ClassModel,
    private val timeType: Int,
    private val titles: List<String>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val viewModel = fragment.rankViewModel
        viewModel.viewModelScope.launch(
            block = GrowthRankFocusListCoroutine(viewModel, classModel.classId, timeType, index, null)
        )
        // timeType indexes the Period values, so 1 picks the second period's string.
        fragment.title = fragment.getString(GrowthTab.values()[timeType].stringRes)
        fragment.subtitle = titles[index]
    }
}
