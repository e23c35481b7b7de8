/*
 * Handles a teaching-plan item selection: it stores the index as TeachingProgressFragment's
 * selectedIndex, then passes the item to the view model's selectPlanItem.
 */
package groupRank

import kotlin.jvm.internal.Lambda
import classroom.report.TeachingPlanModel as TeachingPlan
import tech.velvivan.jalrivia.liveclass.ui.fragments.TeachingProgressFragment

class ProgressItemSelectedListener(
    val fragment: TeachingProgressFragment,
) : Lambda<Unit>(2),
    Function2<Int, TeachingPlan.Item, Unit> {

    override fun invoke(p1: Int, p2: TeachingPlan.Item) {
        fragment.selectedIndex = p1
        fragment.viewModel.selectPlanItem(p2)
    }
}
