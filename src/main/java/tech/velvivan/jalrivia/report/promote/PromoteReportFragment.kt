/*
 * Shows a promote-training report as two swipeable tabs, content and analysis, with a ViewPager2
 * linked to a TabLayout. When the view is created, it observes the view model's loading state. It
 * then asks the view model for the chart record named by the navigation arguments' user id and
 * record id, with the PROMOTE training type. The view model comes from sharedViewModel, so it is
 * scoped to the host activity, and other fragments in that activity get the same instance.
 */
package tech.velvivan.jalrivia.report.promote

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.report_fragment_promote.*
import app.log.Logs
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.promote.PromoteAnalysisFragment
import report.promote.PromoteContentFragment
import promote.PromoteReportFragmentArgs
import app.courseware.ui.IndicatorTab
import app.courseware.ui.TabPagerAdapter
import app.courseware.ui.attach
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import report.viewmodel.ChartReportViewModel

class PromoteReportFragment : BaseFragment() {

    // ViewPager
    private val tabs = arrayOf(
        IndicatorTab(0, R.string.report_promote, PromoteContentFragment::class.java),
        IndicatorTab(1, R.string.report_analysis, PromoteAnalysisFragment::class.java)
    )

    /**
     * This is read lazily from the fragment's arguments on first access, which here happens inside
     * onViewCreated.
     */
    private val navArgs: PromoteReportFragmentArgs by navArgs()

    /**
     * It is internal rather than private, so other classes in the same module can reach this
     * shared instance.
     */
    internal val viewModel: ChartReportViewModel by sharedViewModel()

    override fun getLayoutResId() = R.layout.report_fragment_promote

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("PromoteReportFragment, onViewCreated")

        // Loading
        viewModel.loading.observe(viewLifecycleOwner, ChangeObserver(this))

        val userId = navArgs.userId
        val recordId = navArgs.extraChartRecordId
        // This runs on every view creation, so returning to this fragment from the back stack
        // fetches the record again.
        viewModel.getChartRecord(userId, recordId, TrainingType.PROMOTE)

        promote_pager.adapter = TabPagerAdapter(this, tabs)

        // The let block only scopes the two local view references and has no other effect.
        Unit.let {
            val tabLayout: TabLayout = promote_indicator
            val pager: ViewPager2 = promote_pager
            tabLayout.attach(pager, tabs)
        }
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
