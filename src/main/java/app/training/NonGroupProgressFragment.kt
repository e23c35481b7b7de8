/*
 * Shows, in a five-column grid, each member of every group who has a score above zero. It flattens
 * the view model's groups LiveData into one member list. The derived LiveData is observed with
 * ChangeObserver, and the adapter, built empty, is attached before that observation starts.
 * Durations are shown only for Schulte trainings.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.liveclass.ListDiffCallback
import app.observer2.ChangeObserver
import app.training2.GroupTrainingViewModel as PreClassTrainingViewModel
import coroutine.dpToPx
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import training.ui.adapter.NonGroupProgressAdapter

class NonGroupProgressFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only in onViewCreated, so reading it before then throws.
     */
    internal lateinit var adapter: NonGroupProgressAdapter
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PreClassTrainingViewModel>() }

    fun getProgressViewModel(): PreClassTrainingViewModel {
        return viewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.training_fragment_non_group_progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list_non_group_progress).layoutManager =
            GridLayoutManager(requireContext(), 5)
        view.findViewById<RecyclerView>(R.id.list_non_group_progress)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))
        view.findViewById<RecyclerView>(R.id.list_non_group_progress).setItemAnimator(null)
        // A null trainingModel gives false, which hides durations.
        adapter = NonGroupProgressAdapter(
            showDuration = getProgressViewModel().trainingModel?.isSchulte == true,
            data = ArrayList()
        )
        adapter.setDiffCallback(ListDiffCallback(1) as DiffUtil.ItemCallback<MemberTrainData>)
        view.findViewById<RecyclerView>(R.id.list_non_group_progress).adapter = adapter
        // Flattens all group members and keeps only those that already scored
        getProgressViewModel().groups.map { groups ->
            val memberDataList = ArrayList<MemberTrainData>()
            // Members are added group by group, so the list keeps group order first and then each
            // group's member order. No groups gives an empty list.
            val iterator = groups.iterator()
            while (iterator.hasNext()) {
                memberDataList.addAll(iterator.next().members)
            }
            // For example, groups whose members score [0, 5] and [3] yield the members scoring 5
            // and 3. The member with 0 is dropped.
            memberDataList.filter { it.score > 0 }
        }.observe(viewLifecycleOwner, ChangeObserver(this))
    }

}
