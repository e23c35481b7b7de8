/*
 * Callback run with a period index. It builds the class, school and country rank sub-tabs and
 * binds them to the fragment's sub tab layout, and GrowthRankTabHandler receives that period as
 * its time type.
 */
package focusdata

import focusdata.ui.StringTabAdapter
import service.ServiceLocator
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthRankFragment
import tech.velvivan.jalrivia.teacher.R

class GrowthSubTabSetup(
    private val fragment: GrowthRankFragment,
    private val classModel: ClassModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Blank class names, including whitespace-only ones, fall back to a generic class label.
        val className = ServiceLocator.classService.currentClass().className.let { name ->
            if (name.isBlank()) {
                fragment.getString(R.string.focusdata_class)
            } else {
                name
            }
        }

        // The school name uses the same blank fallback, with a generic school label.
        val schoolName = ServiceLocator.userService.currentUser().schoolName.let { name ->
            if (name.isBlank()) {
                fragment.getString(R.string.focusdata_school)
            } else {
                name
            }
        }

        // This order sets the tab order, and GrowthRankTabHandler uses the tapped index to pick
        // the subtitle from this same list.
        val strList = listOf(
            className,
            schoolName,
            fragment.getString(R.string.focusdata_country)
        )

        fragment.view!!.findViewById<DataTabLayout>(R.id.sub_tab_rank)
            .setAdapter(
                StringTabAdapter(
                    strList,
                    GrowthRankTabHandler(fragment, classModel, index, strList)
                )
            )
    }
}
