/*
 * Hosts the evaluation report screen. It resets the activity-shared EvaluationReportViewModel and
 * stores the serial number and student id of the report to open. It then finds the nested
 * navigation host and listens for the report list and detail. Child screens such as
 * EvaluationCardFragment read the same view model, so the reset keeps them from showing values
 * left over from an earlier report.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import log.debug
import app.ui.findNavControllerInFragment
import tech.velvivan.jalrivia.teacher.R
import app.report.ui.CourseEvaluationObserver
import app.report.ui.CourseEvaluationReportFragmentArgs
import report.viewmodel.EvaluationReportViewModel

/**
 * 评估报告的主页
 */
class CourseEvaluationReportFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_course_evaluation_report

    private val navArgs by navArgs<CourseEvaluationReportFragmentArgs>()

    lateinit var navController: NavController

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<EvaluationReportViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        debug("CourseEvaluationReportFragment, onViewCreated")

        // 先清空数据
        viewModel.reportList.value = null
        viewModel.reportDetail.value = null
        viewModel.reportInfo.value = null
        // 设置报告入口基础信息
        viewModel.reportInfo.value = Pair(navArgs.extraEvaluationSerialNo.orEmpty(), navArgs.extraStudentId)

        navController = findNavControllerInFragment(R.id.evaluation_nav_host_fragment)

        // Index 0 marks the list observer and 1 the detail observer; both stop when the view is
        // destroyed.
        viewModel.reportList.observe(viewLifecycleOwner, CourseEvaluationObserver(this, 0))
        viewModel.reportDetail.observe(viewLifecycleOwner, CourseEvaluationObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        debug("CourseEvaluationReportFragment, onResume")
    }

}
