/*
 * Turns an array of AttentionTab entries into Tab objects for TabProvider, resolving each title
 * string and passing true as the second argument only at position 0. Each tab's action forwards
 * its destination to onNavigate and does nothing when onNavigate is null.
 */
package app.liveclass

import android.content.Context
import androidx.navigation.NavDirections
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider

internal class TabPagerAdapter(
    private val context: Context,
    private val tabs: Array<AttentionTab>,
    private val onNavigate: ((direction: NavDirections) -> Unit)?
) : TabProvider() {
    override fun getTabCount(): Int
        = tabs.size

    override fun getTab(position: Int): Tab {
        val tab = tabs[position]
        return Tab(
            context.getString(tab.titleRes),
            position == 0,
            {
                onNavigate?.invoke(tab.destination)
            }
        )
    }
}
