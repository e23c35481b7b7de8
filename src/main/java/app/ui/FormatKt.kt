/*
 * Formatting helpers: a numeral lookup for 0 to 10, alpha scaling, NaN-safe rounding, one-decimal
 * text and zero-padded remaining-time strings.
 */
@file:JvmName("FormatKt")

package app.ui

import android.graphics.Color
import app.globals.Utils
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.roundToInt

@JvmField
val chineseNumerals = mapOf(0 to "零", 1 to "一", 2 to "二", 3 to "三", 4 to "四", 5 to "五", 6 to "六", 7 to "七", 8 to "八", 9 to "九", 10 to "十")

/**
 * Scales only the alpha channel; alpha 255 with factor 0.5 gives 127 after truncation.
 */
infix fun Int.withAlpha(factor: Float): Int =
    Color.argb((Color.alpha(this) * factor).toInt(), Color.red(this), Color.green(this), Color.blue(this))

fun Double.toIntOrZero(): Int = if (isNaN()) 0 else roundToInt()

fun Number.formatOneDecimal(): String = String.format("%.1f", this)

/**
 * Splits seconds into zero-padded minutes and seconds, so 125 gives 02 and 05; minutes are not
 * capped, so 3600 gives 60 and 00.
 */
fun formatMinutesSeconds(seconds: Int): String =
    Utils.app.applicationContext.getString(
        R.string.base_remaining_time,
        String.format("%02d", seconds / 60),
        String.format("%02d", seconds % 60)
    )
fun formatMinutesSecondsLong(seconds: Long): String =
    Utils.app.applicationContext.getString(
        R.string.base_remaining_time,
        String.format("%02d", seconds / 60),
        String.format("%02d", seconds % 60)
    )
