/*
 * Lists the selectable time ranges, each paired with the string resource used as its label.
 */
package focusdata.ui

import androidx.annotation.StringRes
import tech.velvivan.jalrivia.teacher.R

enum class Period(@StringRes val stringRes: Int) {
    DAY(R.string.focusdata_today),
    WEEK(R.string.focusdata_week),
    YEAR(R.string.focusdata_year)
}
