/*
 * Waits two seconds, then hides system bars if a window exists.
 */
package app.base

import coroutine.DimenUtils
import kotlinx.coroutines.delay

suspend fun BaseActivity.hideNavigationBarCoroutine() {
    delay(2000)
    window?.let { DimenUtils.hideSystemBars(it) }
}
