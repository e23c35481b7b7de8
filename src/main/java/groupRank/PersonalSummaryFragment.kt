/*
 * Shows the summary report as a list of student records. onViewCreated sets up a vertical list
 * with dividers and attaches the PersonalSummaryAdapter. It gives the adapter ListDiffCallback(0)
 * so that updates are diffed. It then passes the shared RankMarkingViewModel's selectionState to a
 * LiveDataDispatcher for this fragment.
 */
package groupRank

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import classroom.report.StudentRecord
import app.base.BaseFragment
import app.liveclass.ListDiffCallback
import app.liveclass.PersonalSummaryAdapter
import app.liveclass.viewmodel.RankMarkingViewModel
import app.observer.LiveDataDispatcher
import divider.DividerItemDecoration
import tech.velvivan.jalrivia.teacher.R

// 总结报告
class PersonalSummaryFragment : BaseFragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutResId(): Int =
            R.layout.liveclass_fragment_personal_summary

    /**
     * Created on first access in onViewCreated and kept for the fragment's lifetime. A recreated
     * view therefore gets the same adapter with its existing data.
     */
    val summaryAdapter by lazy {
        PersonalSummaryAdapter(data = mutableListOf())
    }

    private val summaryViewModel: RankMarkingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<RankMarkingViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list_summary).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Default change animations are off. The adapter's alpha animation below fades rows in
            // instead.
            itemAnimator = null
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    this@PersonalSummaryFragment.resources.getDimension(R.dimen.base_divider_width).toInt(),
                    this@PersonalSummaryFragment.resources.getDimension(R.dimen.base_medium_size).toInt(),
                    false
                )
            )
        }
        summaryAdapter.apply {
            animationEnable = true
            adapterAnimation = com.chad.library.adapter.base.animation.AlphaInAnimation()
        }
        requireView().findViewById<RecyclerView>(R.id.list_summary).adapter = summaryAdapter
        // The diff callback is set before selectionState is observed, so it is in place before any
        // value can reach the adapter.
        summaryAdapter.setDiffCallback(ListDiffCallback(0) as DiffUtil.ItemCallback<StudentRecord>)
        summaryViewModel.selectionState.observe(viewLifecycleOwner, LiveDataDispatcher(this@PersonalSummaryFragment))
    }
}
