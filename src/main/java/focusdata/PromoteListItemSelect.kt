/*
 * Category dropdown callback that applies the course group at the chosen index as the fragment's
 * new selection.
 */
package focusdata

import focus.model.GroupCourseModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment

class PromoteListItemSelect(
    private val fragment: PromoteDataFragment,
    private val items: List<GroupCourseModel>
): (Int) -> Unit {
    override fun invoke(index: Int) {
        val newSelected = items[index]
        fragment.applySelection(newSelected)
    }
}
