/*
 * Supplies a tab strip with one tab per ClassDataTab entry, titled from that entry's string
 * resource. Tapping a tab hands the entry's navigation action id to the optional callback; when
 * that callback is null, taps do nothing.
 */
package focusdata.ui

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.jalrivia.teacher.R

class ClassDataTabAdapter(
    private val context: Context,
    private val onTabSelected: ((Int) -> Unit)?
) : TabProvider() {
    enum class ClassDataTab(@StringRes val title: Int, @IdRes val destination: Int) {
        RANK(
            R.string.focusdata_title_data_rank,
            R.id.classdata_action_to_rank
        ),
        PROMOTE(
            R.string.focusdata_title_improvement_data,
            R.id.classdata_action_to_promote_data
        )
    }

    override fun getTabCount(): Int {
        return ClassDataTab.values().size
    }

    override fun getTab(idx: Int): Tab {
        val item = ClassDataTab.values()[idx]
        val title = context.getString(item.title)
        // Only index 0 starts selected, and unlike PeriodTabAdapter no callback fires when it is
        // built.
        val isSelected = idx == 0
        return Tab(title, isSelected) {
            onTabSelected?.invoke(item.destination)
        }
    }

}
