package groupRank

import classroom.report.AttentionDistribution
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment
import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart
import tech.velvivan.jalrivia.teacher.R

/**
 * Posted to the pie chart once it is laid out: redraws the distribution's four counts as slices
 * and animates them in.
 */
class PieChartUpdate(
    private val fragment: DistributionFragment,
    private val distribution: AttentionDistribution,
) : Runnable {
    override fun run() {
        val chart = fragment.view?.findViewById<LiveClassPieChart>(R.id.pie_chart) ?: return
        // Each emission replaces the slices of the one before.
        chart.slices.clear()
        chart.addCounts(
            distribution.highNumber,
            distribution.mediumNumber,
            distribution.lowNumber,
            distribution.failureNumber
        )
        chart.startAnimation()
    }
}
