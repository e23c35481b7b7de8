/*
 * Each menu entry pairs a title, an icon and a path. showDot is a var on the enum constant, so
 * every reader shares it, and a change appears only after the row is rebound.
 */
package app.focus.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tech.velvivan.jalrivia.teacher.R

enum class FocusMenuItem(@StringRes val stringRes: Int, @DrawableRes val iconRes: Int, val path: String, var showDot: Boolean = false) {
    PROMOTE(R.string.focus_promote, R.drawable.ic_focus_promote, "/promote/entry"),
    TRAINING(R.string.focus_training, R.drawable.ic_focus_training, "/training/entry"),
    CLASS_DATA(R.string.focus_class_data, R.drawable.ic_focus_class_data, "/focusdata/class_entry"),
    LIVE_CLASS(R.string.focus_live_class, R.drawable.ic_focus_live_class, "/liveclass/entry"),
    MINE(R.string.focus_mine,  R.drawable.ic_focus_mine, "/preference/entry")
}
