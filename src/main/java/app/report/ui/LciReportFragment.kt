/*
 * Shows the LCI report page and hands changes in the shared report data to ChangeObserver for this
 * fragment.
 */
package app.report.ui

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.viewmodel.FocusEvaluationReportViewModel
import tech.velvivan.jalrivia.teacher.R

class LciReportFragment : BaseFragment() {

    /**
     * This is public and activity-scoped so ReportNoteClickListener can read reportClassId from
     * the same view model.
     */
    val viewModel by sharedViewModel<FocusEvaluationReportViewModel>()

    override fun getLayoutResId(): Int = R.layout.report_fragment_lci

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        viewModel.report.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val initialTab = 0
    }
}
