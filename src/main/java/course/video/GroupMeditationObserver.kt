/*
 * Serves two observed streams, chosen by kind: kind 0 receives the list of group data, and any
 * other kind receives a selection flag. Group data is handled only after training has started.
 * Each update refreshes the chips and appends each group's reading to the view model's per-group
 * history. It then adds one chart point per group at x equal to focusScore, which moves up by one.
 * The other kind shows or hides the chip list.
 */
package course.video

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import coroutine.DimenUtils
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.GroupFocus
import tech.velvivan.jalrivia.course.video.GroupMeditationActivity
import tech.velvivan.jalrivia.teacher.R

class GroupMeditationObserver(
        private val activity: GroupMeditationActivity,
        private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the value has to be a list of GroupData.
                val list = value as List<GroupData>
                with(activity) {
                    if (isTrainingStarted()) {
                        chipAdapter.setDiffNewData(list.toMutableList())

                        val focusList = list.map { it.toGroupFocus() }
                        // Keep every group's focus readings keyed by group id.
                        focusList.forEach {
                            // A LinkedHashSet keeps readings in arrival order and drops any
                            // reading equal to one already stored.
                            if (viewModel.focusGroups[it.groupId] == null) {
                                viewModel.focusGroups[it.groupId] = LinkedHashSet<GroupFocus>()
                            }
                            viewModel.focusGroups[it.groupId]?.add(it)
                        }

                        val lineData = viewModel.focusCache
                        // On the first update it creates one data set per group in list order,
                        // labels each set with its group id and gives it its first point.
                        if (lineData.dataSets.isEmpty()) {
                            focusList.forEach {
                                val dataSet = LineDataSet(mutableListOf(), it.groupName).apply {
                                    axisDependency = YAxis.AxisDependency.LEFT
                                    mode = LineDataSet.Mode.CUBIC_BEZIER
                                    setDrawValues(false)
                                    setDrawCircles(false)
                                    isHighlightEnabled = false
                                    color = it.color
                                    lineWidth = DimenUtils.dpToPxFloat(1f)
                                    label = it.groupId.toString()
                                    addEntry(Entry(viewModel.focusScore, it.focus))
                                }
                                lineData.addDataSet(dataSet)
                            }
                        } else {
                            // Later updates match groups to data sets by index alone, so the list
                            // has to keep the same groups in the same order. Groups past the
                            // existing set count are ignored.
                            focusList.forEachIndexed { i, fragment ->
                                if (i < lineData.dataSetCount) {
                                    val ds = lineData.getDataSets()[i] as LineDataSet
                                    // Unselected groups are drawn in their light color while any group is selected.
                                    val desiredColor = when {
                                        chipAdapter.selectedIds.isEmpty() ->
                                            fragment.color
                                        chipAdapter.selectedIds.contains(fragment.groupId) ->
                                            fragment.color
                                        else ->
                                            fragment.lightColor
                                    }
                                    // The color is changed only when needed. For example,
                                    // selecting one group switches every other set to its light
                                    // color on the next update.
                                    if (ds.color != desiredColor) ds.color = desiredColor
                                    ds.addEntry(Entry(viewModel.focusScore, fragment.focus))
                                }
                            }
                        }
                        lineData.notifyDataChanged()

                        // The first update draws at x 0 and the next at x 1, so x counts updates.
                        viewModel.focusScore++
                        val lineChart = findViewById<LineChart>(R.id.line_chart)
                        lineChart.notifyDataSetChanged()
                        // Scroll the chart to the newest entry.
                        viewModel.focusCache.getDataSets().lastOrNull()
                                ?.also {
                                    // With points at x 0 to 4, entryCount is 5, so the view moves
                                    // just past the newest point.
                                    lineChart.moveViewToX(it.entryCount.toFloat())
                                }
                    }
                }
            }
            else -> {
                // A null flag counts as not selected, and INVISIBLE keeps the list's layout space.
                val selected = value as Boolean?
                activity.findViewById<RecyclerView>(R.id.list_group_chip)
                    .visibility = if (selected == true) View.VISIBLE else View.INVISIBLE
            }
        }
    }

}
