/*
 * Reacts only to an animation's end. It replaces the chart's slices with counts for the given
 * index range and angles, then starts the chart's animation again; start, cancel and repeat do
 * nothing.
 */
package liveclass.ui

import android.animation.Animator
import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart

internal class PieChartAnimatorListener(
    private val chart: LiveClassPieChart,
    private val fromIndex: Int,
    private val toIndex: Int,
    private val startAngle: Int,
    private val sweepAngle: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Cleared first so that slices from the previous round do not stay beside the newly added
        // ones.
        chart.slices.clear()
        chart.addCounts(fromIndex, toIndex, startAngle, sweepAngle)
        chart.startAnimation()
    }
}
