/*
 * Shows the outer performance dimension report. It reuses the shared dimension layout, sets that
 * layout's title and rerenders through ChangeObserver when the shared report data changes.
 */
package app.report.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.viewmodel.FocusEvaluationReportViewModel
import tech.velvivan.jalrivia.teacher.R

class OuterDimensionReportFragment : BaseFragment() {

    /**
     * Koin scopes this view model to the host activity, so sibling report fragments read the same
     * report.
     */
    private val viewModel by sharedViewModel<FocusEvaluationReportViewModel>()

    override fun getLayoutResId(): Int = R.layout.report_fragment_dimension

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        (view?.findViewById<AppCompatTextView>(R.id.tv_report_title) as AppCompatTextView).text = getString(R.string.report_outer_performance_title)
        // Tying the observer to viewLifecycleOwner removes it at onDestroyView.
        viewModel.report.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val initialTab = 0
    }
}
