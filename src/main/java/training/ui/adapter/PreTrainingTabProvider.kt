/*
 * Makes one tab per group, labelled with the first model's groupName or an empty string. Tab 0 is
 * always the selected tab, and tapping any tab passes that group's models to onGroupSelected.
 */
package training.ui.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

class PreTrainingTabProvider(
    private val groups: List<Pair<Int, List<PreTrainingModel>>>,
    private val onGroupSelected: (List<PreTrainingModel>) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int = groups.count()

    override fun getTab(i: Int): Tab {
        val group = groups[i].second
        // Building tab 0 also calls onGroupSelected at once, so the first group is reported every
        // time that tab is requested.
        val selected = i == 0
        if (selected) {
            onGroupSelected(group)
        }
        return Tab(group.getOrNull(0)?.groupName ?: "", selected) { onGroupSelected(group) }
    }

}
