/*
 * Hosts the report screen, with a nested navigation host inside its layout that shows history
 * pages. navigateToHistoryReport builds the arguments for those pages from this fragment's own
 * navigation arguments. When the view is created, the fragment connects the shared report
 * service's training type, the view model's records and the promote-type load to the UI. When the
 * view is destroyed, it switches the report service off and restores its default types.
 * navController is set in onViewCreated, so navigation only works after that point.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import app.report.ui.ReportMainObserver
import app.focus.training.LiveDataObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import report.viewmodel.PromoteTypeLoader
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.di.StartHistoryReportFragmentArgs
import log.logDebug
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.report.ui.ReportMainFragmentArgs
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import app.ui.findNavControllerInFragment
import report.viewmodel.EvaluationReportViewModel
import report.viewmodel.ReportMainViewModel

class ReportMainFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.report_fragment_main

    val args: ReportMainFragmentArgs by navArgs()

    /**
     * Resetting here means the next view starts inactive with PROMOTE and FOCUS selected; when the
     * service is null, the reset is skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("ReportMainFragment, onDestroyView")
        ServiceLocator.reportService?.run {
            setActive(false)
            trainingType.setValue(TrainingType.PROMOTE)
            evaluationType.setValue(EvaluationType.FOCUS)
        }
    }

    lateinit var navController: NavController

    val reportViewModel: ReportMainViewModel by viewModel()
    /**
     * Koin scopes this view model to the activity, so fragments in the nested host can share the
     * same instance; here only its loading state is logged.
     */
    private val historyViewModel: EvaluationReportViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("ReportMainFragment, onViewCreated")

        navController = findNavControllerInFragment(R.id.report_nav_host_fragment)
        // The nested graph is set with empty arguments: its start destination (no training type) shows no list
        // until a tab picks one.
        navController.setGraph(R.navigation.report_history_nav_graph, android.os.Bundle())

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        // The selected report kind fills the main tab row (its selected tab opens that history); the promote groups
        // fill the sub tab row.
        ServiceLocator.reportService?.trainingType?.observe(viewLifecycleOwner, ReportMainObserver(this, 0))
        reportViewModel.records.observe(viewLifecycleOwner, LiveDataObserver(true, this))
        // The load runs in the view model's scope, so it outlives this view and is cancelled only
        // when the view model is cleared.
        reportViewModel.viewModelScope.launch { PromoteTypeLoader(reportViewModel)() }
        historyViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            logDebug("ReportMainFragment, historyViewModel: $isLoading")
        }
    }

    /**
     * Opens a history page and copies the student id, name, avatar and focus coin from this
     * fragment's arguments; promote and evaluation stay DEFAULT_FLAG (0) unless the caller passes
     * values.
     */
    fun navigateToHistoryReport(
        actionId: Int,
        promote: Int = DEFAULT_FLAG,
        evaluation: Int = DEFAULT_FLAG
    ) {
        logDebug("ReportMainFragment, navigateToHistoryReport")
        val directions = StartHistoryReportFragmentArgs(
            args.extraStudentId,
            actionId,
            promote,
            evaluation,
            args.extraStudentName,
            args.extraStudentAvatar,
            args.extraFocusCoin,
            null
        )
        // Navigating with the nested controller swaps content inside report_nav_host_fragment and
        // leaves this fragment in place.
        navController.navigate(directions)
    }

    companion object {
        internal const val DEFAULT_FLAG: Int = 0
    }
}
