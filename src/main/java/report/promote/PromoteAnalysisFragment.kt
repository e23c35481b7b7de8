/*
 * A fragment that inflates the promote analysis layout. It observes chartRecord on the
 * ChartReportViewModel it shares with its activity through Koin. Changes are handed to a
 * ChangeObserver built from this fragment.
 */
package report.promote

import android.os.Bundle
import android.view.View

import app.base.BaseFragment
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.viewmodel.ChartReportViewModel
import tech.velvivan.jalrivia.teacher.R

class PromoteAnalysisFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: ChartReportViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.report_fragment_promote_analysis

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not register twice.
        viewModel.chartRecord.observe(viewLifecycleOwner, ChangeObserver(this))
    }
}
