/*
 * Shows the neural report page, built from the activity-shared FocusEvaluationReportViewModel.
 */
package app.report.ui

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.viewmodel.FocusEvaluationReportViewModel
import tech.velvivan.jalrivia.teacher.R

class NeuralReportFragment : BaseFragment() {

    private val viewModel by sharedViewModel<FocusEvaluationReportViewModel>()

    override fun getLayoutResId(): Int = R.layout.report_fragment_neural

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer at onDestroyView, so a recreated
        // view registers one fresh observer and does not stack them.
        viewModel.report.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val initialTab = 0
    }
}
