/*
 * Turns chart axis values into minute numbers and labels only positive multiples of 60.
 */
package course.video

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class MinuteAxisFormatter : ValueFormatter() {
    // Labels only whole minutes; other positions stay blank.
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val minute = (value * 1000f / 1000f)
        // For example, 120.4 rounds to 120 and shows 2, while 90 or 0 shows nothing.
        return if (value > 0f && minute.roundToInt() % 60 == 0) {
            (minute.roundToInt() / 60).toString()
        } else ""
    }
}
