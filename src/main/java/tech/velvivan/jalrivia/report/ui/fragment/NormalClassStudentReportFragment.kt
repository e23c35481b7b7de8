/*
 * Shows one student's focus chart within a normal class. It observes the view model's loading
 * flag, then fetches the report by student id and class sequence from the arguments. It also
 * configures the shared chart wrapper to show a title and to hide the analysis, continue button
 * and bottom label before it passes the record in.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.report.ui.NormalClassStudentReportFragmentArgs
import app.observer2.ChangeObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.viewmodel.NormalClassStudentReportViewModel
import report.viewmodel.fetchNormalClassStudentReport
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.teacher.R

/**
 * 普通班级单个学生的课堂报告
 * */
class NormalClassStudentReportFragment : BaseFragment() {

    private val navArgs by navArgs<NormalClassStudentReportFragmentArgs>()
    private val viewModel: NormalClassStudentReportViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUpObserver
        viewModel.apply {
            isLoading.observe(viewLifecycleOwner, ChangeObserver(this@NormalClassStudentReportFragment))
        }

        // The work is launched in the view model's scope and can outlive the view, which is why
        // the callback checks for a view before it touches any widgets.
        viewModel.viewModelScope.launch {
            fetchNormalClassStudentReport(viewModel, navArgs.extraStudentId, navArgs.extraClassSeq) {
                // Returns when the view is already destroyed, because each requireView below would
                // throw in that case.
                this@NormalClassStudentReportFragment.view ?: return@fetchNormalClassStudentReport
                // The four display flags are set before setChartRecordData, so the wrapper already
                // has this screen's configuration when it receives the record.
                requireView().findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).titleEnable = true
                requireView().findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).analysisEnable = false
                requireView().findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).continueButtonEnable = false
                requireView().findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).bottomLabelEnable = false
                requireView().findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).setChartRecordData(it)
            }
        }
    }

    /**
     * Shares the generic chart layout, which must contain focus_chart_wrapper.
     */
    override fun getLayoutResId(): Int = R.layout.report_fragment_chart

}
