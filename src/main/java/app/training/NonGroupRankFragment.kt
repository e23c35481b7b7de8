/*
 * Shows all members of all groups as one ranking grid of five columns, including members without a
 * score. Updates of the groups LiveData pass through a flow debounced by 1 ms, so a burst of
 * values within that time reaches the list only as its last value. The flattened list is then
 * observed with ChangeObserver. The adapter is built empty and attached before observation starts.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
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
import kotlinx.coroutines.flow.debounce
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import training.ui.adapter.NonGroupProgressAdapter

class NonGroupRankFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    internal lateinit var adapter: NonGroupProgressAdapter
    /**
     * Scoped to this fragment by Koin. The alias hides that the type is GroupTrainingViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PreClassTrainingViewModel>() }

    override fun getLayoutResId(): Int {
        return R.layout.training_fragment_non_group_rank
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list_non_group_rank).layoutManager =
            GridLayoutManager(requireContext(), 5)
        view.findViewById<RecyclerView>(R.id.list_non_group_rank)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))
        // Without an item animator, rows update in place with no animation.
        view.findViewById<RecyclerView>(R.id.list_non_group_rank).setItemAnimator(null)
        adapter = NonGroupProgressAdapter(
            showDuration = viewModel.trainingModel?.isSchulte == true,
            data = ArrayList()
        )
        adapter.setDiffCallback(ListDiffCallback(1) as DiffUtil.ItemCallback<MemberTrainData>)
        view.findViewById<RecyclerView>(R.id.list_non_group_rank).adapter = adapter
        // Flattens all group members into a single ranking list
        viewModel.groups.asFlow().debounce(1).asLiveData().map { groups ->
            val memberData = ArrayList<MemberTrainData>()
            // Flattening keeps group order, then member order. Unlike NonGroupProgressFragment, no
            // score filter is applied, so members scoring 0 stay in.
            val iterator = groups.iterator()
            while (iterator.hasNext()) {
                memberData.addAll(iterator.next().members)
            }
            // A new list is built for every emission, so no list is shared between updates.
            memberData
        }.observe(viewLifecycleOwner, ChangeObserver(this))
    }

}
