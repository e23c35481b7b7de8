/*
 * Shows each group's focus readings as lines on a chart and recolors those lines when the group
 * selection changes. The chart draws the shared view model's focusCache directly. Its x axis spans
 * the video length in seconds, and its y axis is fixed from 0 to 100. Every liveStatus change
 * after the first runs a HighlightLineAction, which passes the activity's chip adapter selection
 * to updateLineColors. That method changes dataset colors in place, then notifies the data and the
 * chart and scrolls to the latest entry.
 */
package group.report

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import app.base.BaseFragment

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet


import jalrivia.viewmodel.GroupFocusViewModel

import kotlinx.coroutines.flow.drop

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import com.github.mikephil.charting.components.XAxis


import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.jalrivia.teacher.R

class GroupMeditationReportFragment : BaseFragment() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Lazy, so the color is only looked up once the fragment has a context, which is first needed
     * during onViewCreated.
     */
    val primaryColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.base_colorPrimary)
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the fragment shares focusCache
     * and liveStatus with the activity.
     */
    val viewModel: GroupFocusViewModel by sharedViewModel()

    fun updateLineColors(set: Set<Long>) {
        if (viewModel.focusCache.dataSets.isNotEmpty()) {
            viewModel.focusCache.dataSets.forEach {
                val dataSet = it as LineDataSet
                // Each dataset's label must be a numeric group id, because toLong throws
                // NumberFormatException on any other text.
                val groupId = dataSet.label.toLong()
                // Colors come from the group's first GroupFocus entry. A missing group or an empty
                // list gives null, and that line keeps its current color.
                val label = viewModel.focusGroups[groupId]?.let { focuses -> focuses.firstOrNull() }
                val color = if (set.isEmpty()) {
                    label?.color
                } else {
                    if (set.contains(groupId)) {
                        label?.color
                    } else {
                        label?.lightColor
                    }
                }
                color?.let { _ ->
                    dataSet.color = color
                }
            }
        }
        // Recomputes the data's bounds after the color changes and before the chart itself is told
        // to redraw.
        viewModel.focusCache.notifyDataChanged()

        requireView().findViewById<LineChart>(R.id.line_chart).apply {
            notifyDataSetChanged()
            this@GroupMeditationReportFragment.viewModel.focusCache.dataSets.firstOrNull()?.let {
                // Scrolls so the x position equal to the first dataset's entry count is in view,
                // which keeps the newest reading on screen.
                moveViewToX(it.entryCount.toFloat())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BaseAppBar>(R.id.appbar_group_meditation_report).setTitle("${viewModel.repository.getTrainingName()}报告")
        // The left button finishes the host activity instead of popping the fragment.
        requireView().findViewById<BaseAppBar>(R.id.appbar_group_meditation_report)
            .setLeftOnClickListener { requireActivity().finish() }

        // Tap highlight, drag highlight and zoom are all disabled, so the chart only displays
        // data.
        requireView().findViewById<LineChart>(R.id.line_chart).apply {
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setScaleEnabled(false)
            legend.isEnabled = false
            description.isEnabled = false
            // The 8-unit bottom offset leaves room for the x labels, which the axis's yOffset of
            // 22 pushes down.
            setExtraOffsets(
                0f,
                0f,
                0f,
                8f
            )
            xAxis.apply {
                granularity = 1f
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 20f
                textColor = primaryColor
                axisLineColor = primaryColor
                yOffset = 22f
                setDrawGridLines(false)
                valueFormatter = MinuteLabelFormatter()
            }

            axisRight.isEnabled = false
            axisLeft.apply {
                granularity = 1f
                axisMaximum = 100f
                axisMinimum = 0.0f
                textSize = 20f
                textColor = primaryColor
                axisLineColor = primaryColor
                setDrawGridLines(false)
                xOffset = 22f
            }
            data = viewModel.focusCache
            // videoDurationMs / 1000f sets the axis length. For example, 300000 gives 300.
            xAxis.axisMaximum = viewModel.videoDurationMs / 1000f
            xAxis.axisMinimum = 0f
            xAxis.isGranularityEnabled = true
            // Asks for one label per second of video, so 300000 ms gives 300. MinuteLabelFormatter
            // then blanks every position that is not a whole minute.
            xAxis.setLabelCount((viewModel.videoDurationMs / 1000f).toInt())
            // Setting the visible range's maximum and minimum to the same duration pins the window
            // to the whole video, so it neither scrolls nor zooms.
            setVisibleXRangeMaximum(viewModel.videoDurationMs / 1000f)
            setVisibleXRangeMinimum(viewModel.videoDurationMs / 1000f)

            invalidate()
        }

        // Runs after data and axis limits are set, so the chart recomputes with them before
        // scrolling to the last entry.
        requireView().findViewById<LineChart>(R.id.line_chart).apply {
            notifyDataSetChanged()
            viewModel.focusCache.dataSets.firstOrNull()?.let {
                moveViewToX(it.entryCount.toFloat())
            }
        }

        // The groups' average readings, listed beside the chart while the class is under control.
        viewModel.liveStatus.observe(viewLifecycleOwner, app.observer.LiveDataDispatcher(this))

        // The first emission is the current value, which is already drawn.
        viewModel.liveStatus.asFlow().drop(1).asLiveData().observe(
            viewLifecycleOwner,
            Observer {
                // Each change builds and runs a new action at once. The cast throws
                // ClassCastException if the host is not a GroupMeditationActivity.
                HighlightLineAction(this, (requireActivity() as tech.velvivan.jalrivia.course.video.GroupMeditationActivity).chipAdapter).invoke()
            }
        )
    }

    override fun getLayoutResId(): Int =
        R.layout.course_fragment_group_meditation_report
}
