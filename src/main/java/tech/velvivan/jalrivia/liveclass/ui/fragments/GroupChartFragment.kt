/*
 * Displays group results as a three-column chip grid fed by GroupChipAdapter and a display-only
 * line chart with a fixed 0 to 100 left axis. The view model comes from Koin's viewModel(), so it
 * is scoped to this fragment and outlives its view, and the chart is bound to the view model's
 * listState on every view creation. Group updates are handed to a LiveDataDispatcher observed
 * against viewLifecycleOwner.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import tech.velvivan.componentbase.data.model.GroupData
import app.base.BaseFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import coroutine.dp
import app.courseware.ui.SpacingItemDecoration
import groupRank.MinuteValueFormatter
import groupselect.GroupDiffCallback
import app.liveclass.GroupChipAdapter
import app.log.Logs
import app.observer.LiveDataDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.text.initReflectiveFields
import app.liveclass.viewmodel.GroupListViewModel

class GroupChartFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_group_chart

    val viewModel: GroupListViewModel by viewModel()

    /**
     * Starts with an empty backing list and is first accessed in onViewCreated.
     */
    val rankAdapter: GroupChipAdapter by lazy { GroupChipAdapter(data = ArrayList()) }

    /**
     * Spacing handed to SpacingItemDecoration for the chip grid, computed once when the fragment
     * is constructed.
     */
    private val itemSpacing = 24f.dp

    companion object{
        const val NO_INDEX = 0
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("GroupChartFragment, onDestroyView")
        initReflectiveFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("GroupChartFragment, onViewCreated")
        requireView().findViewById<RecyclerView>(R.id.list_group_chip).layoutManager = GridLayoutManager(requireContext(),3)
        requireView().findViewById<RecyclerView>(R.id.list_group_chip).adapter = rankAdapter
        // The decoration goes onto the newly inflated RecyclerView each time, so spacing does not
        // stack across view recreations.
        requireView().findViewById<RecyclerView>(R.id.list_group_chip).addItemDecoration(
            SpacingItemDecoration(itemSpacing)
        )
        // Items are compared through a GroupDiffCallback built with 1, cast to the GroupData
        // callback type the adapter takes.
        rankAdapter.setDiffCallback(GroupDiffCallback(1) as DiffUtil.ItemCallback<GroupData>)
        val chart = requireView().findViewById<LineChart>(R.id.line_chart)
        // Tap and drag highlights and scaling are off, so touches neither highlight points nor
        // zoom the chart.
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setExtraOffsets(0f, 0f, 0f, 8f)
        // x 轴样式
        val axisX: XAxis = chart.xAxis
        // Granularity 1 keeps x labels at least one unit apart before MinuteValueFormatter formats
        // them.
        axisX.granularity = 1f
        axisX.position = XAxis.XAxisPosition.BOTTOM;
        axisX.textSize = 20f
        axisX.textColor = ContextCompat.getColor(requireContext(),
            R.color.base_colorPrimary)
        axisX.setDrawGridLines(false)
        axisX.yOffset = 22f
        axisX.valueFormatter = MinuteValueFormatter()


        val axisRight: YAxis = chart.axisRight
        axisRight.isEnabled = false

        // 左侧 y 轴样式
        val axisLeft: YAxis = chart.axisLeft
        axisLeft.granularity = 1f
        // A fixed 0 to 100 range keeps the y scale steady instead of rescaling to each update.
        axisLeft.axisMaximum = 100f
        axisLeft.axisMinimum = 0f
        axisLeft.textSize = 20f
        axisLeft.textColor = ContextCompat.getColor(requireContext(),
            R.color.base_colorPrimary)
        axisLeft.setDrawGridLines(false)
        axisLeft.xOffset = 22f
        // listState lives in the view model, so a recreated view binds to the same data;
        // invalidate then redraws with the styling above.
        chart.setData(viewModel.listState)
        chart.invalidate()
        viewModel.groups.observe(viewLifecycleOwner,
            LiveDataDispatcher(this)
        )
    }
}
