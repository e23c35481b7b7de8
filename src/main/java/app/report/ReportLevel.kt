/*
 * Three report grades; each pairs a count (HIGH 3, MEDIUM 2, LOW 1) with a display label and a
 * drawable icon.
 */
package app.report

import androidx.annotation.DrawableRes
import tech.velvivan.jalrivia.teacher.R

enum class ReportLevel(val count: Int, val text: String, @DrawableRes val drawable: Int) {
    HIGH(3, "优", R.drawable.report_ic_level_high), MEDIUM(2, "良", R.drawable.report_ic_level_medium), LOW(1, "一般", R.drawable.report_ic_level_normal)
}
