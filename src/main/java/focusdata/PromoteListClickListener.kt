/*
 * Click listener that, at most once per second, opens the fragment's category dropdown listing
 * each course group's label. The chosen index goes to PromoteListItemSelect, which applies that
 * group.
 */
package focusdata

import android.view.View
import android.widget.ImageView
import focus.model.GroupCourseModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment

class PromoteListClickListener(
    initialTime: Long,
    private val fragment: PromoteDataFragment,
    private val items: List<GroupCourseModel>
): View.OnClickListener {
    /**
     * Starts at zero, so the first click always opens the dropdown.
     */
    private var lastTime: Long = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()

        // Ignore clicks within one second of the last handled one
        if (now - lastTime > 1000) {
            lastTime = now
            fragment.showCategoryDropdown(
                fragment.tvSelectedCategory,
                fragment.ivDropdownCategory,
                items.map { it.label },
                PromoteListItemSelect(fragment, items)
            )
        }
    }
}
