/*
 * Turns x-axis positions measured in seconds into minute numbers.
 */
package group.report

import kotlin.math.roundToInt

import com.github.mikephil.charting.components.AxisBase

import com.github.mikephil.charting.formatter.ValueFormatter

class MinuteLabelFormatter : ValueFormatter() {
    // Labels only whole minutes; other positions get an empty label.
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // Multiplying and then dividing by 1000 leaves the value as it was.
        val seconds = value * 1000L / 1000L
        // For example, 120f gives "2" and 90f gives "". A value of 0 is never labeled.
        return if (value > 0f && seconds.roundToInt() % 60 == 0) {
            (seconds.roundToInt() / 60).toString()
        } else {
            ""
        }
    }
}
