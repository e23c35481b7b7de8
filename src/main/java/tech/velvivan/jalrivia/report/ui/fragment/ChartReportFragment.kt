/*
 * Shows a focus chart report, picking one of four view-model requests from the navigation
 * arguments: for a class or a single student, and by homework day or by chart record id. Observers
 * for loading and for the chart record are attached before any request is made. For a single
 * student's chart record, a record passed in the arguments is drawn in the FocusChartWrapper at
 * once, before the fresh copy is fetched.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import org.koin.androidx.viewmodel.ext.android.getViewModel
import log.debug
import app.report.model.ChartRecordModel
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.teacher.R
import app.report.ui.ChartReportFragmentArgs
import app.report.ui.ChartReportObserver
import report.viewmodel.ChartReportViewModel

@Route(path = "/report/chart_report")
class ChartReportFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_chart

    val navArgs by navArgs<ChartReportFragmentArgs>()

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ChartReportViewModel>()
    }

    private val trainingType: TrainingType by lazy {
        // Maps the ordinal argument to an enum constant; for example, 0 picks the first declared
        // TrainingType, and an out-of-range index throws. Because it is lazy, it is read only in
        // the student chart-record branch.
        TrainingType.values()[navArgs.extraTrainingType]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        debug("ChartReportFragment, onViewCreated")

        // Indexes 0 and 1 tell the two observers apart, and tying them to viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, ChartReportObserver(this, 0))
        viewModel.chartRecord.observe(viewLifecycleOwner, ChartReportObserver(this, 1))

        if (navArgs.isExtraClassDataOnly) {
            // A null, empty or whitespace-only day falls through to the chart-record request.
            val isRequestHomeworkReport = !navArgs.extraHomeworkDay.isNullOrBlank()
            if (isRequestHomeworkReport) {
                val homeworkDay = navArgs.extraHomeworkDay ?: ""
                viewModel.getClassHomeworkReportData(homeworkDay)
            } else {
                // Without a chart record id, no request is made and onViewCreated returns early.
                val courseId = navArgs.extraChartRecordId ?: return
                viewModel.getClassPromoteReportData(courseId)
            }
        } else {
            val isRequestHomeworkReport = !navArgs.extraHomeworkDay.isNullOrBlank()
            if (isRequestHomeworkReport) {
                val studentId = navArgs.extraStudentId
                // The homework day is the value passed as the second argument.
                val courseId = navArgs.extraHomeworkDay ?: ""
                viewModel.getHomeworkReportData(studentId, courseId)
            } else {
                // 先从传递进来的默认值域先取数据并展示
                val chartRecordArg = navArgs.extraChartRecord
                if (chartRecordArg != null && chartRecordArg is ChartRecordModel) {
                    // 展示出详情框
                    view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).analysisEnable = !navArgs.isExtraClassDataOnly
                    view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).setChartRecordData(chartRecordArg)
                }

                val courseId = navArgs.extraChartRecordId ?: return
                viewModel.getChartRecord(navArgs.extraStudentId, courseId, trainingType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        debug("ChartReportFragment, onResume")
    }

    override fun onPause() {
        super.onPause()
        debug("ChartReportFragment, onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        debug("ChartReportFragment, onDestroyView")
    }
}
