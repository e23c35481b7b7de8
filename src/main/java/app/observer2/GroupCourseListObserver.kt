package app.observer2

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import focus.model.GroupCourseModel
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import training.ui.adapter.StringTabProvider

/**
 * Shows the course groups: one pager page and one tab per group, labelled with the group's label;
 * checking a tab shows its page.
 */
class GroupCourseListObserver(private val fragment: PromoteMainFragment) : Observer<List<GroupCourseModel>> {
    override fun onChanged(groups: List<GroupCourseModel>?) {
        val list = groups ?: return
        fragment.mainAdapter.items = list.toMutableList()
        fragment.mainAdapter.notifyDataSetChanged()
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.pager_promote_main)
        fragment.requireView().findViewById<DataTabLayout>(R.id.tab_layout_promote).setAdapter(
            StringTabProvider(list.map { it.label }, pager.currentItem) { index -> pager.currentItem = index }
        )
    }
}
