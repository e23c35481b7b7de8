package app.report.adapter

import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import focus.model.GroupCourseModel

class SelectableItemAdapter(
    private val items: List<GroupCourseModel>,
    expandFirst: Boolean,
    private val onItemSelected: ((category: Int)-> Unit)) : TabProvider() {

    private val expand = expandFirst

    override fun getTabCount(): Int = items.size

    override fun getTab(position: Int): Tab {
        val record = items[position]
        // With expand set the item's own flag decides the selection, otherwise the first item is selected
        val isSelected =  if (expand) { record.isHomework } else { position == 0 }
        // A selected tab reports its category as soon as it is built, so with expand every flagged
        // item triggers the callback.
        if (isSelected) onItemSelected(record.category)
        val tabText = record.label
        return Tab(tabText, isSelected) { onItemSelected(record.category) }
    }

}
