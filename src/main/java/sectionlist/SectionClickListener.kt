package sectionlist

import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.report.ui.widget.FocusCubicChart
import tech.velvivan.jalrivia.teacher.R

/**
 * Section card callback of the chart wrapper: the card at the given position becomes the checked
 * section of the wrapper's curve chart, which highlights that stretch of the curve.
 */
class SectionClickListener(private val wrapper: FocusChartWrapper) : (Int) -> Unit {
    override fun invoke(position: Int) {
        wrapper.findViewById<FocusCubicChart>(R.id.focus_cubic_chart).checkedSection = position
    }
}
