package units

import coroutine.DimenUtils

/**
 * Fractional pixels for drawing code: stroke widths, text sizes and coordinates.
 */
fun dpToPx(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = DimenUtils.dpToPxFloat(this)
