/*
 * Labels a chart axis in whole minutes: nonzero multiples of 60 show the minute count, so 120
 * shows "2", and all other values stay blank.
 */
package groupRank

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class MinuteLabelFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val rounded = (value * 1000f / 1000f).toFloat()
        // 只显示 60 的倍数点
        return if (rounded != 0f && rounded % 60f == 0f) {
            (rounded / 60f).toInt().toString()
        } else {
            ""
        }
    }
}
