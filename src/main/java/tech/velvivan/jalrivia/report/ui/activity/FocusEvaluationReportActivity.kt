/*
 * Shows a focus evaluation report. The close button is wired to a ClickDispatcher, and loading is
 * observed through a StateObserver with INITIAL_STATE. Two optional intent extras feed the view
 * model: extra_report_url is stored as reportClassId, and extra_evaluation_serial_no, when
 * present, starts loadEvaluationReport.
 */
package tech.velvivan.jalrivia.report.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseActivity
import groupRank.ClickDispatcher
import evaluation.StateObserver
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import report.viewmodel.FocusEvaluationReportViewModel

class FocusEvaluationReportActivity : BaseActivity() {

    private val viewModel: FocusEvaluationReportViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity_focus_evaluation_report)
        hideNorvoTor()

        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(ClickDispatcher(this))

        // Loading
        viewModel.isLoading.observe(this, StateObserver(this, INITIAL_STATE))

        val reportClassId = intent.getStringExtra("extra_report_url")
        // If the extra is missing, reportClassId keeps whatever value the view model already has.
        reportClassId?.let { viewModel.reportClassId = it }

        val evaluationSerialNo = intent.getStringExtra("extra_evaluation_serial_no")
        // With no serial number, no report is observed or loaded, so only the loading observer is
        // active.
        evaluationSerialNo?.let {
            Logs.debug("FocusEvaluationReportActivity, serialNo = $it")
            // The report observer is registered, with state 1, before the load starts.
            viewModel.report.observe(this, StateObserver(this, 1))
            viewModel.loadEvaluationReport(reportId = it)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
