/*
 * Forwards each top-level call to the matching extension or top-level helper of the same name, so
 * both call forms reach one implementation.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/*
 * Call forms of the app.ui helpers (FormatKt, ContextUtilsKt, AvatarKt, NavControllerKt) as some
 * callers write them.
 */

fun Int.formatMinutesSeconds(): String = formatMinutesSeconds(this)

/**
 * This resolves to the Number extension and not back to this function, because a top-level
 * function cannot be called with a receiver.
 */
fun formatOneDecimal(value: Number): String = value.formatOneDecimal()

fun withAlpha(color: Int, factor: Float): Int = color.withAlpha(factor)

fun isDebuggable(context: Context): Boolean = context.isDebuggable()

fun wrapWithAutoSize(context: Context): Context = context.wrapWithAutoSize()

fun setAvatar(view: ImageView, avatar: String, gender: Int?) = view.setAvatar(avatar, gender)

fun findNavControllerInFragment(fragment: Fragment, @IdRes viewId: Int): NavController =
    fragment.findNavControllerInFragment(viewId)
