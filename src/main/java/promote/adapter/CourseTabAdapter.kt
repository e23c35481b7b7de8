/*
 * Creates one pager page per course group, choosing the homework card page or the course page from
 * the group's homework flag and passing the group's category and label as fragment arguments.
 */
package promote.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import focus.model.GroupCourseModel
import tech.velvivan.jalrivia.promote.ui.fragments.HomeworkCardFragment
import tech.velvivan.jalrivia.promote.ui.fragments.PromoteCourseFragment

class CourseTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var items = mutableListOf<GroupCourseModel>()

    override fun getItemCount() = items.size

    /**
     * Page ids come from the category, so categories should be unique. FragmentStateAdapter uses
     * these ids together with containsItem to keep or drop fragments when items is replaced.
     */
    override fun getItemId(position: Int) = items[position].category.toLong()

    override fun containsItem(itemId: Long) =
        items.map { it.category.toLong() }.toLongArray().contains(itemId)

    override fun createFragment(position: Int) = items[position].let { item ->
        val fragment = if (item.isHomework) {
            HomeworkCardFragment()
        } else {
            PromoteCourseFragment()
        }

        return@let fragment.apply {
            arguments = bundleOf(
                "extras_group_category" to item.category,
                "extras_group_label" to item.label,
                // PromoteCourseFragment reads its page (the group's course list) and promote type as navArgs.
                "index" to item.category,
                "promoteType" to item.category
            )
        }
    }
}
