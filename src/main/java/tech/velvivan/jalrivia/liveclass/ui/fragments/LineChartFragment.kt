/*
 * Plots a single filled, smoothed attention line on a display-only chart with a fixed 0 to 100
 * left axis. The LineData is kept in the fragment-scoped CalculatedFocusViewModel's listState and
 * is only created there while that is still null, so a recreated view reuses the data already
 * held. averageFocus is always observed through a LineChartObserver; raw attention updates are
 * observed as well only when the navigation argument filterable is true, and then only changes
 * that come after subscription.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import groupRank.LineChartFragmentArgs
import groupRank.LineChartObserver
import groupRank.MinuteLabelFormatter
import kotlinx.coroutines.flow.drop
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.text.initReflectiveFields
import app.liveclass.viewmodel.CalculatedFocusViewModel

class LineChartFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_line_chart

    val viewModel: CalculatedFocusViewModel by viewModel()

    /**
     * Read from the fragment arguments on first access; filterable decides whether raw attention
     * updates are observed.
     */
    private val navArgs: LineChartFragmentArgs by navArgs()

    companion object{
        const val NO_INDEX = 0
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("LineChartFragment, onDestroyView")
        initReflectiveFields()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logs.debug("LineChartFragment, onViewCreated")
        val chart = requireView().findViewById<LineChart>(R.id.line_chart)
        // Highlights and scaling are off, so touches neither highlight points nor zoom.
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setExtraOffsets(0f, 0f, 0f, 8f)
        // x 轴样式
        val axisX: XAxis = chart.xAxis
        axisX.position = XAxis.XAxisPosition.BOTTOM;
        axisX.textSize = 20f
        axisX.textColor = ContextCompat.getColor(requireContext(),
            R.color.base_colorPrimary)
        axisX.setDrawGridLines(false)
        axisX.yOffset = 22f
        axisX.valueFormatter = MinuteLabelFormatter()


        val axisRight: YAxis = chart.axisRight
        axisRight.isEnabled = false

        // 左侧 y 轴样式
        val axisLeft: YAxis = chart.axisLeft
        // The y axis is pinned to 0 to 100 so the scale does not shift as values arrive.
        axisLeft.axisMaximum = 100f
        axisLeft.axisMinimum = 0f
        axisLeft.textSize = 20f
        axisLeft.textColor = ContextCompat.getColor(requireContext(),
            R.color.base_colorPrimary)
        axisLeft.setDrawGridLines(false)
        axisLeft.xOffset = 22f

        // The new data set starts with no entries.
        val values: MutableList<Entry> = ArrayList()
        var set1: LineDataSet = LineDataSet(values, "attention")

        //设置左侧坐标轴,默认是左侧坐标轴
        set1.axisDependency = YAxis.AxisDependency.LEFT

        //设置连接线的模式
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // No point markers or value labels are drawn; the area under the orange line is filled
        // with the fade drawable.
        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.setDrawFilled(true)
        set1.setColor(ContextCompat.getColor(requireContext(),
            R.color.base_colorChartOrange))
        set1.fillDrawable = requireContext().getDrawable(R.drawable.liveclass_line_graph_fade_orange)
        val lineData = LineData(set1)
        // 仅在尚未创建时设置图表数据
        if (viewModel.listState == null) {
            // When listState already exists, the LineData built above, styling included, is
            // discarded and the stored one stays bound with its entries and its own styling;
            // without the null check each view recreation would swap in an empty set.
            viewModel.listState = lineData
        }
        // Binds whichever LineData the view model now holds; invalidate forces the first draw.
        chart.setData(viewModel.listState)

        chart.invalidate()
        // Observers tied to viewLifecycleOwner detach when the view is destroyed and are
        // registered again for a new view.
        viewModel.averageFocus.observe(viewLifecycleOwner, LineChartObserver(this, 0))
        // When filterable is false only averageFocus is observed.
        if(navArgs.filterable){
            // 跳过当前已有的值，只响应之后的变化
            viewModel.repository.attentionData().asFlow().drop(1).asLiveData().observe(viewLifecycleOwner,
                LineChartObserver(this, 1)
            )
        }
    }
}
