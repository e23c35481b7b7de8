/*
 * A fragment for the promote content layout. It watches the chartRecord of the activity-shared
 * ChartReportViewModel through a ChangeObserver built from itself.
 */
package report.promote

import android.os.Bundle
import android.view.View

import app.base.BaseFragment
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.viewmodel.ChartReportViewModel
import tech.velvivan.jalrivia.teacher.R

class PromoteContentFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: ChartReportViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.report_fragment_promote_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates once the view is gone and
        // prevents duplicates after the view is recreated.
        viewModel.chartRecord.observe(viewLifecycleOwner, ChangeObserver(this))
    }
}
