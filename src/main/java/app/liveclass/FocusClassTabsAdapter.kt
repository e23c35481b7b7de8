/*
 * Supplies three fixed tabs to a TabProvider, each titled from a string resource and tied to its
 * own navigation target. getTab looks up the enum entry by position, passes true as the Tab's flag
 * only for position 0, and wraps a click lambda that forwards the entry's NavDirections to
 * onNavigate; with a null onNavigate, clicks do nothing.
 */
package app.liveclass

import android.content.Context
import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import app.distribution.RealtimeDistributionDirections
import tech.velvivan.jalrivia.teacher.R

class FocusClassTabsAdapter(
    private val context: Context,
    private val onNavigate: ((NavDirections) -> Unit)?,
) : TabProvider() {

    private val tabs = listOf<FocusClassTab>(
        FocusClassTab.FOCUS_CLASS_DISTRIBUTION,
        FocusClassTab.FOCUS_CLASS_RANK,
        FocusClassTab.FOCUS_CLASS_STATISTICS,
    )

    override fun getTabCount(): Int = tabs.size

    override fun getTab(position: Int): Tab {
        // position must lie in 0 until getTabCount(), otherwise the list lookup throws
        // IndexOutOfBoundsException.
        val tab = tabs[position]
        return Tab(
            context.getString(tab.titleRes),
            position == 0,
            { onNavigate?.invoke(tab.destination) }
        )
    }

    /**
     * Each entry builds its NavDirections once, with the enum, and every click on that tab reuses
     * the same object.
     */
    enum class FocusClassTab(@StringRes val titleRes: Int, val destination: NavDirections) {

        FOCUS_CLASS_DISTRIBUTION(
            R.string.liveclass_realtime_distribution_tab,
            RealtimeDistributionDirections(true, null)
        ),

        FOCUS_CLASS_RANK(
            R.string.liveclass_teaching_progress_tab,
            ActionOnlyNavDirections(R.id.liveclass_action_to_teaching_progress),
        ),

        FOCUS_CLASS_STATISTICS(
            R.string.liveclass_teaching_statistics_tab,
            ActionOnlyNavDirections(R.id.liveclass_action_to_teaching_summary),
        ),
    }
}
