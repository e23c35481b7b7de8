package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.math.roundToInt

object BundleUtils {

    /** Rounds to the nearest whole number. */
    fun floatToInt(value: Float): Int = value.roundToInt()

    /** A new scope on the main thread with a SupervisorJob. */
    fun createScope(): CoroutineScope = MainScope()
}
