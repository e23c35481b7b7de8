/*
 * Turns a list of message tabs into tabs for a TabProvider, marking the selected one and reporting
 * taps back with the tapped option.
 */
package app.preference.actions

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import award.MessageTab

class SelectableOptionAdapter(
    private val context: Context,
    private val options: List<MessageTab>,
    private val selectedIndex: Int,
    private val onOptionSelected: (MessageTab) -> Unit
) : TabProvider() {

    override fun getTabCount(): Int = options.size

    /**
     * Only the index equal to selectedIndex is flagged, so selectedIndex 1 of 3 marks the second
     * tab.
     */
    override fun getTab(index: Int): Tab =
        Tab(context.getString(options[index].titleResId), index == selectedIndex) { onOptionSelected(options[index]) }
}
