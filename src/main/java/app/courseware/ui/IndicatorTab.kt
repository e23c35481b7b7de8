/*
 * Describes one pager tab: its position, title string resource and fragment class.
 */
package app.courseware.ui

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

data class IndicatorTab(
    val index: Int,
    @StringRes val name: Int,
    val fragmentClass: Class<out Fragment>
)
