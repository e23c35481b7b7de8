/*
 * Context helpers for toasts and the debuggable flag. A toast goes through a context whose
 * resources get AutoSize density conversion when the context implements CustomAdapt; other
 * contexts are used as they are.
 */
@file:JvmName("ContextUtilsKt")

package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.widget.Toast
import androidx.annotation.StringRes
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

/** Used with [CustomAdapt] already implemented widget */
fun Context.wrapWithAutoSize(): Context {
    return if (this is CustomAdapt) object : ContextWrapper(this@wrapWithAutoSize) {
        // Builds a Resources object from the base assets, metrics and configuration, and every
        // getResources call runs the global density conversion on it before returning it.
        val adaptedResources: Resources = super.getResources().let {
            Resources(it.assets, it.displayMetrics, it.configuration)
        }
        override fun getResources(): Resources {
            AutoSizeCompat.autoConvertDensityOfGlobal(adaptedResources)
            return adaptedResources
        }
    } else this
}

/**
 * Returns true only when the FLAG_DEBUGGABLE bit is set in the application flags.
 */
fun Context.isDebuggable(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == ApplicationInfo.FLAG_DEBUGGABLE

fun Context.showToast(@StringRes resId: Int, long: Boolean = false) {
    Toast.makeText(wrapWithAutoSize(), resId, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: String, long: Boolean = false) {
    Toast.makeText(wrapWithAutoSize(), message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
