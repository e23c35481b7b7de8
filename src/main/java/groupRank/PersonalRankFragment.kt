/*
 * Shows a ranking of students for the selected teaching-plan item, sorted by the active header
 * column, and hosts the coin reward and student detail actions. onViewCreated wires five sortable
 * headers, builds the list with a ProgressRankAdapter and observes the shared view model's title
 * and records through RewardRankObserver. updateRankList sorts each list by sortMode, writes
 * 1-based ranks, and then either replaces the adapter's list or applies a diff. refreshRank
 * replays the latest records. sessionId keeps the item id for the student detail dialog.
 */
package groupRank

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.liveclass.ProgressRankAdapter
import app.liveclass.viewmodel.TeachingProgressViewModel
import classroom.report.StudentModel
import classroom.report.TeachingPlanModel
import coroutine.DimenUtils
import divider.DividerItemDecoration
import groupselect.GroupDiffCallback
import tech.velvivan.jalrivia.teacher.R

class PersonalRankFragment : BaseFragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutResId(): Int =
            R.layout.liveclass_fragment_personal_rank

    /**
     * Lazy, so it must first be read while the view exists, because requireView throws otherwise.
     * The order best, average, ratio, score, coin matches the indices 0 to 4 given to
     * SortHeaderClickListener.
     */
    val headerViews by lazy {
        arrayOf<View>(
            requireView().findViewById<View>(R.id.tv_header_best),
            requireView().findViewById(R.id.tv_header_average),
            requireView().findViewById(R.id.tv_header_ratio),
            requireView().findViewById(R.id.tv_header_score),
            requireView().findViewById(R.id.tv_header_coin),
        )
    }

    /**
     * Stays -1 until updateRankList stores the item's id. ShowStudentInfoFunction passes it to the
     * student dialog.
     */
    var sessionId: Long = -1
    @JvmField var classId: String = ""
    @JvmField var sortMode: tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort = tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.ATTENTION
    /**
     * Assigned in onViewCreated. A call to updateRankList before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rankAdapter: ProgressRankAdapter
    val viewModel: TeachingProgressViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The progress screen's view model (the activity's), which loads the selected item's records.
        getSharedViewModel<TeachingProgressViewModel>()
    }

    fun updateRankList(
        list: List<StudentModel>,
        item: TeachingPlanModel.Item,
        refresh: Boolean
    ) {
        sessionId = item.itemId
        // The ratio header's label depends on whether the item is a relax item or a focus item.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_ratio).text = if (item.relax) {
            getString(R.string.liveclass_relax_ratio_with_enter)
        } else {
            getString(R.string.liveclass_focus_ratio_with_enter)
        }

        // Each mode orders by one field: descending for the plain name, ascending for the _ASC
        // name. sortedBy is stable, so ties keep their input order.
        val sorted = when (sortMode) {
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.ATTENTION -> list.sortedByDescending { it.avgAttention }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.ATTENTION_ASC -> list.sortedBy { it.avgAttention }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.BEST -> list.sortedByDescending { it.bestValue }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.BEST_ASC -> list.sortedBy { it.bestValue }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.RATIO -> list.sortedByDescending { it.relaxSelflessRatio }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.RATIO_ASC -> list.sortedBy { it.relaxSelflessRatio }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.REWARD -> list.sortedByDescending { it.reward }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.REWARD_ASC -> list.sortedBy { it.reward }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.SCORE -> list.sortedByDescending { it.score }
            tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort.SCORE_ASC -> list.sortedBy { it.score }
        }
        // Ranks follow list position, so ties still get distinct ranks. For example, scores 90,
        // 90, 80 get ranks 1, 2, 3. The rank is written onto the model objects themselves.
        sorted.forEachIndexed { index, studentModel -> studentModel.rank = index + 1 }
        // refresh replaces the whole list. Otherwise setDiffNewData compares against the current
        // list using the diff callback set in onViewCreated.
        if (refresh) rankAdapter.setList(sorted.toMutableList())
        else rankAdapter.setDiffNewData(sorted.toMutableList())
    }

    fun refreshRank() {
        // If no records have been posted yet, the method returns without changing the list.
        // Otherwise the value is split into the student list and the item.
        val (list, item) = viewModel.itemRecords.value ?: return
        updateRankList(list, item, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best)
            .setOnClickListener(SortHeaderClickListener(this, 0))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_average)
            .setOnClickListener(SortHeaderClickListener(this, 1))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_ratio)
            .setOnClickListener(SortHeaderClickListener(this, 2))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_score)
            .setOnClickListener(SortHeaderClickListener(this, 3))
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_coin)
            .setOnClickListener(SortHeaderClickListener(this, 4))

        // The best column starts out shown as the active sort header.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best).isSelected = true
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_best).isChecked = true

        requireView().findViewById<RecyclerView>(R.id.list_rank).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // RecyclerView's change animations are turned off. The adapter's AlphaInAnimation
            // fades rows in instead.
            itemAnimator = null
            // 添加分割线
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    insetOffset = DimenUtils.dpToPx(30f),
                    includeLastDivider = false
                )
            )
        }
        rankAdapter = ProgressRankAdapter(
            data = mutableListOf(),
            onRankItemClick = CoinClickFunction(this),
            onRankTimeSelected = ShowStudentInfoFunction(this)
        ).apply {
            animationEnable = true
            adapterAnimation = com.chad.library.adapter.base.animation.AlphaInAnimation()
            // The cast is unchecked. The callback has to compare StudentModel items, because that
            // is what the adapter diffs.
            setDiffCallback(GroupDiffCallback(2) as androidx.recyclerview.widget.DiffUtil.ItemCallback<StudentModel>)
        }
        requireView().findViewById<RecyclerView>(R.id.list_rank).adapter = rankAdapter

        // distinctUntilChanged lets mode 0 run only when the title value actually changes. The
        // records observer, mode 1, runs on every post.
        Transformations.distinctUntilChanged(viewModel.progressTitle).observe(viewLifecycleOwner, RewardRankObserver(this, 0))
        viewModel.itemRecords.observe(viewLifecycleOwner, RewardRankObserver(this, 1))
    }
}
