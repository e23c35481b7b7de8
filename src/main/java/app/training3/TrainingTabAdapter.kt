package app.training3

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider

/**
 * Tabs of the pre-class training screen: pre-class trainings, then dimension trainings. The first
 * starts checked; a click hands its tab to onTabClick.
 */
class TrainingTabAdapter(
    private val context: Context,
    private val tabs: List<TrainingTabs.Tab>,
    private val onTabClick: (TrainingTabs.Tab) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int = tabs.size

    override fun getTab(position: Int): Tab {
        val tab = tabs[position]
        return Tab(TITLES.getOrElse(tab.index) { "" }, position == 0) { onTabClick(tab) }
    }

    private companion object {
        val TITLES = listOf("课前训练", "维度训练")
    }
}
