/*
 * Shows student groups ranked by their members' records for one teaching plan item, with header
 * checkboxes for choosing the sort. onViewCreated sets up the list, the adapter, the header click
 * listeners and four view model observers. refreshRankList takes a record list and a plan item and
 * merges the records into studentMap. It then builds one GroupRank per entry in groups, sorts the
 * groups and their members by sortType, and hands the result to rankAdapter on the main thread.
 * Each call cancels the previous ranking job, and reapplyRankState reruns the ranking on the view
 * model's latest records.
 */
package groupRank

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import app.service.ServiceLocator
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.liveclass.ItemDiffCallback
import app.liveclass.RankAdapter
import app.liveclass.viewmodel.TeachingProgressViewModel
import app.ui.toIntOrZero
import classroom.report.GroupRank
import classroom.report.PersonalRank
import classroom.report.StudentModel
import classroom.report.TeachingPlanModel
import coroutine.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort
import tech.velvivan.jalrivia.teacher.R

class GroupRankFragment : BaseFragment() {

    // The progress screen's view model (the activity's), which loads the selected item's records.
    val viewModel: TeachingProgressViewModel by sharedViewModel()
    /**
     * Starts at -1, so the first refreshRankList call treats the item as changed unless an item id
     * is itself -1.
     */
    private var selectGroupId = -1L

    @JvmField var sortMode: SummarySort = SummarySort.ATTENTION
    /**
     * Another name for sortMode, and the only one the ranking reads; selects both the group order
     * and the member order.
     */
    private var sortType: SummarySort
        get() = sortMode
        set(value) { sortMode = value }

    /**
     * Read inside the background ranking job, so a group only appears in the ranking if it is in
     * this list when the job runs.
     */
    @JvmField var groups: List<GroupData> = emptyList()
    private var studentMap = HashMap<Long, StudentModel>()
    private var rankJob: Job? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved by requireView on first access and then cached, so it must not be read before the
     * view exists.
     */
    val headerViews by lazy {
        arrayOf<View>(
            requireView().findViewById(R.id.tv_header_best),
            requireView().findViewById(R.id.tv_header_average),
            requireView().findViewById(R.id.tv_header_ratio),
            requireView().findViewById(R.id.tv_header_score),
            requireView().findViewById(R.id.tv_header_coin)
        )
    }

    internal lateinit var rankAdapter: RankAdapter

    // The current plan item's name, shown in the coin reward dialog.
    val coinOptions: String get() = viewModel.itemRecords.value?.second?.name.orEmpty()

    /**
     * Read from the service locator on every access rather than stored.
     */
    val classId: Long get() = ServiceLocator.classService.currentClass().classId

    // Whether the groups are all expanded; the expand header flips it on each click.
    var isRefreshEnabled = true

    override fun getLayoutResId(): Int =
            R.layout.liveclass_fragment_group_rank

    private var reapplyRankPending: String = ""
    // The latest progress title.
    @JvmField var pendingText: String = ""
    private var isStartRank = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rankPanel = requireView().findViewById<RecyclerView>(R.id.list_group_rank)
        rankPanel.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Turns off the RecyclerView's own item animator; rows still get the adapter's alpha-in
        // animation set below.
        requireView().findViewById<RecyclerView>(R.id.list_group_rank).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.list_group_rank).addItemDecoration(
            SpacingItemDecoration(DimenUtils.dpToPx(1f)))
        val dataList = ArrayList<com.chad.library.adapter.base.entity.node.BaseNode>()

        rankAdapter = RankAdapter(dataList, StudentInfoDialogFunction(this),
            CoinClickFunction2(this), GroupCoinClickFunction(this)).apply {

            animationEnable = true
            adapterAnimation = com.chad.library.adapter.base.animation.AlphaInAnimation()

            // setDiffNewData in refreshRankList depends on this callback being set first.
            setDiffCallback(ItemDiffCallback(0) as DiffUtil.ItemCallback<BaseNode>)
        }

        requireView().findViewById<RecyclerView>(R.id.list_group_rank).adapter = rankAdapter
        requireView().findViewById<View>(R.id.tv_header_expand).setOnClickListener(DebouncedClickListener(400L, this))

        // The indices 0 to 4 tell the shared listener type which header column was clicked.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best).setOnClickListener(RankSortClickListener(this, 0))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_average).setOnClickListener(RankSortClickListener(this, 1))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_ratio).setOnClickListener(RankSortClickListener(this, 2))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_score).setOnClickListener(RankSortClickListener(this, 3))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_coin).setOnClickListener(RankSortClickListener(this, 4))
        // The best-value header starts both selected and checked.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best).isSelected = true
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best).isChecked = true

        // distinctUntilChanged stops a repeated identical title from reaching the observer again.
        viewModel.progressTitle.distinctUntilChanged().observe(viewLifecycleOwner, RankPanelObserver(this, 0))
        viewModel.groups.observe(viewLifecycleOwner, RankPanelObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, RankPanelObserver(this, 2))
        viewModel.itemRecords.observe(viewLifecycleOwner, RankPanelObserver(this, 3))
    }

    fun refreshRankList(recordList: List<StudentModel>, it: TeachingPlanModel.Item, isInsert: Boolean) {
        // Compares against the id stored by the previous call, so that earlier records are
        // discarded when the item changes.
        val itemChanged = selectGroupId != it.itemId
        selectGroupId = it.itemId
        // The ratio column's label depends on whether the item is a relax item.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_ratio).setText(
            if (it.relax) getString(R.string.liveclass_relax_ratio_with_enter)
            else getString(R.string.liveclass_focus_ratio_with_enter))
        // Runs off the main thread. studentMap starts empty when the item changes; within an item it is
        // only overwritten by studentId, so a student missing from a later recordList keeps the last record seen for them.
        rankJob?.cancel()
        // Captured before launch so the copy starts from the map as it was when this call was
        // made.
        val previousMap = studentMap
        rankJob = lifecycleScope.launch(Dispatchers.Default) {
            val map = if (itemChanged) HashMap<Long, StudentModel>() else HashMap(previousMap)
            recordList.forEach { student ->
                map[student.studentId] = student
            }
            studentMap = map

            val ranks = groups.map {
                // Members with no record in the map are dropped, so a group's averages cover only
                // members who have records.
                val personalRanks = it.members.mapNotNull { member ->
                    map[member.id]
                }.map { student ->
                    PersonalRank(student.studentId, student.studentName, student.recordId,
                        student.avgAttention, student.bestValue,student.relaxSelflessRatio,
                        student.reward, student.score)
                }
                // Null values are filtered out before averaging. For example, member attentions of
                // 80.0, null and 60.0 give an average of 70.0. An empty list averages to NaN,
                // which is then passed to toIntOrZero. Reward is summed rather than averaged, so
                // an empty list gives 0. The 0 argument is a placeholder until ranks are assigned
                // below.
                GroupRank(it.groupId, it.groupName,
                    personalRanks.filter { it.avgAttention != null }.map { it.avgAttention ?: 0.0 }.average().toIntOrZero(),
                    personalRanks.filter { it.bestValue != null }.map { it.bestValue ?: 0.0 }.average().toIntOrZero(),
                    personalRanks.filter { it.relaxSelflessRatio != null }.map { it.relaxSelflessRatio ?: 0 }.average().toIntOrZero(),
                    personalRanks.filter { it.reward != null }.map { it.reward ?: 0 }.sum(),
                    personalRanks.filter { it.score != null }.map { it.score ?: 0 }.average().toIntOrZero(),
                    0,personalRanks
                )
            }



            // The exhaustive when means every SummarySort constant needs a branch. Each branch
            // pairs the sorted group list with a matching member comparator. The sorts are stable,
            // so tied groups keep their order in groups. With compareBy a null member value sorts
            // first, and with compareByDescending it sorts last.
            val sortedBy = when (sortType) {
                SummarySort.ATTENTION -> Pair(ranks.sortedByDescending { it.avgAttention },
                    compareByDescending<PersonalRank> { it.avgAttention })
                SummarySort.ATTENTION_ASC -> Pair(ranks.sortedBy { it.avgAttention },
                    compareBy<PersonalRank> { it.avgAttention })
                SummarySort.BEST -> Pair(ranks.sortedByDescending { it.bestValue },
                    compareByDescending<PersonalRank> { it.bestValue })
                SummarySort.BEST_ASC -> Pair(ranks.sortedBy { it.bestValue },
                    compareBy<PersonalRank> { it.bestValue })
                SummarySort.SCORE -> Pair(ranks.sortedByDescending { it.score },
                    compareByDescending<PersonalRank> { it.score })
                SummarySort.SCORE_ASC -> Pair(ranks.sortedBy { it.score },
                    compareBy<PersonalRank> { it.score })
                SummarySort.RATIO -> Pair(ranks.sortedByDescending { it.relaxSelflessRatio },
                    compareByDescending<PersonalRank> { it.relaxSelflessRatio })
                SummarySort.RATIO_ASC -> Pair(ranks.sortedBy { it.relaxSelflessRatio },
                    compareBy<PersonalRank> { it.relaxSelflessRatio })
                SummarySort.REWARD -> Pair(ranks.sortedByDescending { it.reward },
                    compareByDescending<PersonalRank> { it.reward })
                SummarySort.REWARD_ASC -> Pair(ranks.sortedBy { it.reward },
                    compareBy<PersonalRank> { it.reward })
            }

            // Ranks are 1-based in sorted order, so the third group in the list is given rank 3.
            // Each group is copied with its members reordered by the same sort key.
            val data = sortedBy.first.mapIndexed { index, treeNode ->
                treeNode.rank = index + 1
                treeNode.copy(members = treeNode.members.sortedWith(sortedBy.second))
            }

            // Adapter updates must happen on the main thread. withContext also checks for
            // cancellation, so a superseded job does not post its result.
            withContext(Dispatchers.Main) {
                // setList replaces the whole list. setDiffNewData applies only the differences
                // found by the diff callback.
                if (isInsert) rankAdapter.setList(data.toMutableList())
                else rankAdapter.setDiffNewData(data.toMutableList())
            }

        }
    }

    /**
     * Does nothing if no records have been loaded. Otherwise it reruns the ranking with the
     * current sortType and groups, replacing the list in full instead of diffing.
     */
    fun reapplyRankState() {

        viewModel.itemRecords.value?.let {
            refreshRankList(it.first, it.second, true)
        }

    }

}
