/*
 * Drives the training statistics screen: a scope label that opens a dropdown, four metric
 * checkboxes and a StatisticChart. The selected scope lives in a Ref created in onViewCreated and
 * shared with ScopeDropdownClickListener, which changes it and calls fetchTrainingStatistic on
 * this fragment's view model. refreshStatisticChart turns a TrainingStatisticModel into chart
 * data, limited to the metrics that are checked.
 */
package app.training.ui

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.log.Logs
import app.observer2.ChangeObserver
import android.graphics.PointF
import app.report.model.ChartRecordModel
import app.report.model.SectionReportModel
import app.report.model.TrainingStatisticModel
import kotlin.jvm.internal.Ref
import report.viewmodel.StatisticScope
import report.viewmodel.TrainingContentViewModel
import tech.velvivan.jalrivia.report.ui.widget.MetricType
import tech.velvivan.jalrivia.report.ui.widget.StatisticChart
import tech.velvivan.jalrivia.teacher.R

class TrainingStatisticFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.report_fragment_statistic
    }

    /**
     * Public so ScopeDropdownClickListener can start fetches for a newly picked scope.
     */
    val viewModel: TrainingContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<TrainingContentViewModel>()
    }

    /**
     * Only checked metrics get an entry. For example, with only average and score checked, the
     * chart receives a two-entry map and draws just those series. Any missing view makes the !!
     * throw.
     */
    fun refreshStatisticChart(data: TrainingStatisticModel) {
        val chartDataStash = mutableMapOf<MetricType, Array<PointF>>().apply {
            if (getView()?.findViewById<AppCompatCheckBox>(R.id.cb_average)!!.isChecked) {
                this[MetricType.AVERAGE] = data.averageValueArray
            }
            if (getView()?.findViewById<AppCompatCheckBox>(R.id.cb_best)!!.isChecked) {
                this[MetricType.BEST] = data.bestValueArray
            }
            if (getView()?.findViewById<AppCompatCheckBox>(R.id.cb_ratio)!!.isChecked) {
                this[MetricType.RATIO] = data.ratioArray
            }
            if (getView()?.findViewById<AppCompatCheckBox>(R.id.cb_score)!!.isChecked) {
                this[MetricType.SCORE] = data.scoreArray
            }
        }
        getView()?.findViewById<StatisticChart>(R.id.statistic_chart)!!.data = chartDataStash
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("TrainingStatisticFragment, onViewCreated")

        // Defaults to the first StatisticScope and is kept in a Ref so each new click listener
        // works on the same selection.
        val scopeState = Ref.ObjectRef<StatisticScope>().apply { element = StatisticScope.values().first() }
        getView()?.findViewById<AppCompatTextView>(R.id.tv_selected_scope)!!.setText(scopeState.element.label)

        // Each statistics emission installs a fresh listener bound to the first section's report.
        // first() throws if sectionList is empty.
        viewModel.statistics.observe(viewLifecycleOwner) { record: ChartRecordModel ->
            val report: SectionReportModel = record.sectionList.first()
            getView()?.findViewById<View>(R.id.tv_selected_scope)!!
                .setOnClickListener(ScopeDropdownClickListener(0L, this, scopeState, report))
        }
        // Record results reach the screen only through the ChangeObserver bound to this fragment.
        viewModel.recordResult.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
