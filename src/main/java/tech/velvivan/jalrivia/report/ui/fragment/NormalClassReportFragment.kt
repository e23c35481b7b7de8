/*
 * Shows the focus chart report for one class. onViewCreated ties the view model's loading flag to
 * a ChangeObserver. It then starts fetchNormalClassReport with the class sequence from the
 * arguments. The fetch's callback sets the app bar title and passes the returned record to the
 * chart wrapper.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.report.ui.NormalClassReportFragmentArgs
import app.observer2.ChangeObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.viewmodel.NormalClassReportViewModel
import report.viewmodel.fetchNormalClassReport
import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.teacher.R

/**
 * 普通班级课堂报告
 * */
class NormalClassReportFragment : BaseFragment() {

    private val navArgs by navArgs<NormalClassReportFragmentArgs>()
    private val viewModel: NormalClassReportViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUpObserver
        viewModel.apply {
            isLoading.observe(viewLifecycleOwner, ChangeObserver(this@NormalClassReportFragment))
        }

        // The coroutine runs in the view model's scope, so it can finish after this view is
        // destroyed. The callback therefore reads the view again instead of using the captured
        // parameter.
        viewModel.viewModelScope.launch {
            fetchNormalClassReport(viewModel, navArgs.extraClassSeq) {
                // If the view is gone when the data arrives, the result is dropped without any
                // update.
                val root = this@NormalClassReportFragment.view ?: return@fetchNormalClassReport
                // A null chartTitle gives an empty title rather than keeping the layout's default.
                root.findViewById<BaseAppBar>(R.id.appbar_normal_class_report).setTitle(it.chartTitle.orEmpty())
                root.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).setChartRecordData(it)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.report_fragment_normal_class

}
