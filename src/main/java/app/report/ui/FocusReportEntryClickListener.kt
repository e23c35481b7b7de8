/*
 * Opens the focus evaluation report screen for one serial number and passes that number and a web
 * report address built from it as intent extras. Taps within the interval of the last accepted one
 * are ignored.
 */
package app.report.ui

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import tech.velvivan.jalrivia.report.ui.activity.FocusEvaluationReportActivity
import tech.velvivan.jalrivia.report.ui.fragment.FocusEvaluationReportEntryFragment

class FocusReportEntryClickListener(
    private val interval: Long,
    private val fragment: FocusEvaluationReportEntryFragment,
    private val serialNo: String
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // A second tap within the interval of the last accepted one opens nothing.
        if (time - lastClickTime > interval) {
            lastClickTime = time
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the tap arrives.
            val context = fragment.requireContext()
            // The page address takes the serial number as its sn query parameter.
            val url = "https://static.reports.example/evaluation/report/wap/index.html?sn=$serialNo"
            val bundle = bundleOf(
                "extra_evaluation_serial_no" to serialNo,
                "extra_report_url" to url
            )

            context.startActivity(Intent(context, FocusEvaluationReportActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }
}
