/*
 * Builds a new anti-aliased Paint in the chart's lineColor, which is read on each invoke and not
 * at construction.
 */
package chart

import android.graphics.Paint
import tech.velvivan.jalrivia.course.ui.widget.RealTimeFocusChart

internal class ChartColorPaintProvider(private val chart: RealTimeFocusChart) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = chart.lineColor
        }
    }
}
