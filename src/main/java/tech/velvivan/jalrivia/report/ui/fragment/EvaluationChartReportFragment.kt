/*
 * Draws a chart record handed over in the navigation arguments, reusing the chart report layout
 * without any view-model request. When the argument is a ChartRecordModel, the FocusChartWrapper
 * is set to show its title and analysis, hide the continue button and drop its top padding before
 * the data is bound. Otherwise the layout stays as inflated.
 */
package tech.velvivan.jalrivia.report.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.report.model.ChartRecordModel
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper
import tech.velvivan.jalrivia.teacher.R
import app.report.ui.EvaluationChartReportFragmentArgs

class EvaluationChartReportFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.report_fragment_chart

    private val navArgs by navArgs<EvaluationChartReportFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chartRecordArg = navArgs.extraChartRecord
        if (chartRecordArg != null && chartRecordArg is ChartRecordModel) {
            // 展示出详情框
            view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).titleEnable = true
            view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).analysisEnable = true
            view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).continueButtonEnable = false
            // Only the top padding changes, to 0; left, right and bottom keep their current
            // values.
            view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).setPadding(
                view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).paddingLeft,
                0,
                view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).paddingRight,
                view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).paddingBottom,
            )
            view.findViewById<FocusChartWrapper>(R.id.focus_chart_wrapper).setChartRecordData(chartRecordArg)
        }
    }

}
