/*
 * Shows a training report as three tabs (training, analysis and statistic) in a ViewPager2 linked
 * to a TabLayout. When the view is created, it observes the shared view model's isLoading. It then
 * stores the navigation user id on that view model and launches loadTrainingRecord for the
 * navigation record id. The view model is activity-scoped, so other fragments in the same activity
 * share this instance and its userId.
 */
package tech.velvivan.jalrivia.report.training

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.report_fragment_training.*
import kotlinx.coroutines.launch
import app.log.Logs
import app.observer2.ChangeObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.courseware.ui.IndicatorTab
import app.courseware.ui.TabPagerAdapter
import app.courseware.ui.attach
import tech.velvivan.jalrivia.teacher.R
import app.training.ui.TrainingAnalysisFragment
import app.training.ui.TrainingContentFragment
import training.TrainingReportFragmentArgs
import app.training.ui.TrainingStatisticFragment
import report.viewmodel.TrainingContentViewModel

/**
 * The route annotation also lets ARouter look up this fragment by path.
 */
@Route(path = "/report/training_report")
class TrainingReportFragment : BaseFragment() {

    // ViewPager
    private val tabs = arrayOf(
        IndicatorTab(0, R.string.report_training, TrainingContentFragment::class.java),
        IndicatorTab(1, R.string.report_analysis, TrainingAnalysisFragment::class.java),
        IndicatorTab(2, R.string.report_statistic, TrainingStatisticFragment::class.java)
    )

    private val navArgs: TrainingReportFragmentArgs by navArgs()

    internal val viewModel: TrainingContentViewModel by sharedViewModel()

    override fun getLayoutResId() = R.layout.report_fragment_training

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("TrainingReportFragment, onViewCreated")

        // Loading
        viewModel.isLoading.observe(viewLifecycleOwner, ChangeObserver(this))

        val userId = navArgs.userId
        // Assigned before the load is launched, so userId is already set when loadTrainingRecord
        // runs.
        viewModel.userId = userId

        val recordId = navArgs.extraChartRecordId
        Logs.debug("ChartReportViewModel, fetchTrainingRecord recordId = $recordId")
        // It launches in viewModelScope, not the view's lifecycle scope. So the load keeps running
        // if the view is destroyed, and it is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.loadTrainingRecord(recordId) }

        training_pager.adapter = TabPagerAdapter(this, tabs)

        // The let block only scopes the two local view references and has no other effect.
        Unit.let {
            val tabLayout: TabLayout = training_indicator
            val pager: ViewPager2 = training_pager
            tabLayout.attach(pager, tabs)
        }
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
