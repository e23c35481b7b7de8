/*
 * Selects an evaluation card by publishing its record to the fragment view model's reportDetail
 * and drops rapid repeat taps.
 */
package app.report.ui

import android.view.View
import app.report.model.ReportChartRecord
import tech.velvivan.jalrivia.report.ui.fragment.EvaluationCardFragment

class EvaluationCardClickListener(
    interval: Long,
    private val fragment: EvaluationCardFragment,
    private val evaluation: ReportChartRecord
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Only a tap more than 1000 ms after the last accepted one republishes the record.
        if (time - lastClickTime > 1000) {
            lastClickTime = time
            fragment.viewModel.reportDetail.value = evaluation
        }
    }
}
