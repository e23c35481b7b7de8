package liveclass.ui

import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart

internal class ChartAngleProvider(private val chart: LiveClassPieChart) : () -> Float {
    override fun invoke(): Float {
        // One thirtieth of the chart size
        return chart.minSize * 0.033333335f
    }
}
