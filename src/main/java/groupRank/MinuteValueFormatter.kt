/*
 * Chart axis formatter that reads values as seconds and labels only whole, non-zero minutes. For
 * example, 120 gives "2", while 90 and 0 give an empty label.
 */
package groupRank

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class MinuteValueFormatter: ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val time = value * 1000L / 1000L
        if (time != 0f && time % 60 == 0f) {
            return (time / 60).toInt().toString()
        }
        return ""
    }
}
