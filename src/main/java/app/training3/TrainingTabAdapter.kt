package app.training3

import tech.velvivan.jalrivia.teacher.R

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
        return Tab(TITLES.getOrNull(tab.index)?.let { context.getString(it) } ?: "", position == 0) { onTabClick(tab) }
    }

    private companion object {
        val TITLES = listOf(R.string.liveclass_pre_class_trainings_tab, R.string.liveclass_dimension_trainings_tab)
    }
}
