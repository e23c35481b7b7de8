/*
 * Turns (key, members) pairs into tabs, each titled by its first member's groupName, or empty for
 * an empty list.
 */
package training.ui.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

internal class GroupSectionAdapter(
    private val groups: List<Pair<Int, List<OuterTrainingModel>>>,
    private val onGroupSelected: (List<OuterTrainingModel>) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int = groups.size

    override fun getTab(position: Int): Tab {
        val group = groups[position].second
        // Building tab 0 also fires onGroupSelected with its group, so the first group is reported
        // each time that tab is created.
        val isSelected = position == 0
        if (isSelected) {
            onGroupSelected.invoke(group)
        }
        return Tab(
            title = group.firstOrNull()?.groupName.orEmpty(),
            checked = isSelected,
            callback = { onGroupSelected.invoke(group) }
        )
    }
}
