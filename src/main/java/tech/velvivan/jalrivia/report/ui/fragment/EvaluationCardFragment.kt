/*
 * Shows an evaluation card driven by the activity-shared EvaluationReportViewModel, whose
 * reportInfo and reportList are reset and filled by CourseEvaluationReportFragment. Index 0 marks
 * the reportInfo observer and 1 the reportList observer, and both are bound to the view lifecycle.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import tech.velvivan.jalrivia.teacher.R
import app.report.ui.EvaluationCardObserver
import report.viewmodel.EvaluationReportViewModel

class EvaluationCardFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_evaluation_card

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<EvaluationReportViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.reportInfo.observe(viewLifecycleOwner, EvaluationCardObserver(this, 0))
        viewModel.reportList.observe(viewLifecycleOwner, EvaluationCardObserver(this, 1))
    }
}
