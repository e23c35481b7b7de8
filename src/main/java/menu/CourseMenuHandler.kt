/*
 * Click callback for the course menu that records the chosen index, refreshes the list's
 * decorations, then navigates.
 */
package menu

import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity
import tech.velvivan.jalrivia.teacher.R

internal class CourseMenuHandler(
    private val model: InnerCourseModel,
    private val activity: CourseMainActivity
) : (Int) -> Unit {
    /**
     * Setting checkedIndex first lets the redrawn decorations reflect the new selection.
     */
    override fun invoke(index: Int) {
        model.checkedIndex = index
        val recycler = activity.findViewById<RecyclerView>(R.id.list_course_menu)
        // Decorations are recomputed without rebinding items, which is enough to move the
        // highlight.
        recycler.invalidateItemDecorations()
        activity.navigateToNestedCourse(model, index)
    }
}
