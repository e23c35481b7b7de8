@file:JvmName("Errors")
@file:JvmMultifileClass

package coroutine

import android.widget.TextView

/**
 * The view's current text as a String; a missing view or missing text gives "".
 */
fun TextView?.textOf(): String = this?.text?.toString() ?: ""
