package focusdata

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.focusdata.viewmodel.PromoteDataViewModel
import app.focusdata.viewmodel.getGroupCourseList
import app.model2.BriefClassPromoteModel
import app.model2.BriefHomeworkModel
import focus.model.GroupCourseModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment
import tech.velvivan.jalrivia.teacher.R

/**
 * Observer of the promote data page, by kind: 0 the course groups (the category dropdown, first
 * group selected), 1 the courses of the group and 2 the homework days (the item dropdown, each
 * opening its chart), 3 a class change (the groups are loaded again).
 */
class PromoteDataObserver(private val fragment: PromoteDataFragment, private val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val groups = value as? List<GroupCourseModel> ?: return
                showNoData(groups.isEmpty())
                if (groups.isEmpty()) return
                fragment.applySelection(groups.first())
                setDropdown(R.id.tv_selected_promote_category, R.id.iv_dropdown_promote_category, groups.map { it.label }) {
                    fragment.applySelection(groups[it])
                }
            }
            1 -> {
                val courses = value as? List<BriefClassPromoteModel> ?: return
                fragment.clearSelection()
                showNoData(courses.isEmpty())
                setDropdown(R.id.tv_selected_promote_data, R.id.iv_dropdown_promote_data, courses.map { it.name }) {
                    fragment.showRecordChart(courses[it])
                }
            }
            2 -> {
                val days = value as? List<BriefHomeworkModel> ?: return
                fragment.clearSelection()
                showNoData(days.isEmpty())
                setDropdown(R.id.tv_selected_promote_data, R.id.iv_dropdown_promote_data, days.map { it.day }) {
                    fragment.showHomeworkDayChart(days[it])
                }
            }
            else -> {
                val viewModel = fragment.getViewModel<PromoteDataViewModel>()
                viewModel.viewModelScope.launch { viewModel.getGroupCourseList() }
            }
        }
    }

    private fun showNoData(empty: Boolean) {
        fragment.requireView().findViewById<View>(R.id.layout_no_data).visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun setDropdown(anchorId: Int, arrowId: Int, names: List<String>, onPick: (Int) -> Unit) {
        val anchor = fragment.requireView().findViewById<View>(anchorId)
        val arrow = fragment.requireView().findViewById<View>(arrowId)
        anchor.setOnClickListener { fragment.showCategoryDropdown(anchor, arrow, names, onPick) }
    }
}
