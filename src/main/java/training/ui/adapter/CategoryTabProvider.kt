/*
 * Builds one tab per category, labelled with its label, marks the tab at selectedIndex as
 * selected, and reports a tapped tab's index to onSelected.
 */
package training.ui.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

class CategoryTabProvider(
    private val categories: List<TrainingCategoryModel>,
    private val selectedIndex: Int,
    private val onSelected: (Int) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int {
        return categories.count()
    }

    override fun getTab(i: Int): Tab {
        return Tab(categories[i].label, i == selectedIndex) { onSelected(i) }
    }
}
