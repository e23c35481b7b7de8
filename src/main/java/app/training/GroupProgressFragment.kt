/*
 * Shows one row per training group in a vertical list, using a DimensionGroupAdapter that starts
 * empty. The adapter is filled from the view model's groups LiveData through ChangeObserver. Its
 * count and member-duration columns are turned on only for Schulte trainings. The adapter is
 * created and attached before groups is observed, so it exists by the time any update arrives.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.observer2.ChangeObserver
import app.training2.GroupTrainingViewModel as PreClassTrainingViewModel
import coroutine.dpToPx
import groupselect.GroupDiffCallback
import tech.velvivan.jalrivia.teacher.R
import training.ui.adapter.DimensionGroupAdapter

class GroupProgressFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException. It is internal rather than private, so other code in
     * the module can reach it.
     */
    internal lateinit var progressAdapter: DimensionGroupAdapter

    /**
     * Koin's getViewModel scopes this to the fragment. Despite the import alias, the type is
     * GroupTrainingViewModel.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PreClassTrainingViewModel>() }

    fun getProgressViewModel(): PreClassTrainingViewModel {
        return viewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.training_fragment_group_progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list_group_progress).layoutManager =
            LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.list_group_progress)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))
        // With no item animator, changed rows are redrawn in place without animation.
        view.findViewById<RecyclerView>(R.id.list_group_progress).setItemAnimator(null)

        // A null trainingModel counts as not Schulte, which leaves both flags false.
        progressAdapter = DimensionGroupAdapter(
            showCounts = getProgressViewModel().trainingModel?.isSchulte == true,
            showMemberDuration = getProgressViewModel().trainingModel?.isSchulte == true,
            data = ArrayList()
        )
        // The cast types the diff callback for GroupTrainData items so that setDiffCallback
        // accepts it.
        progressAdapter.setDiffCallback(GroupDiffCallback(3) as DiffUtil.ItemCallback<GroupTrainData>)
        view.findViewById<RecyclerView>(R.id.list_group_progress).adapter = progressAdapter
        getProgressViewModel().groups.observe(viewLifecycleOwner, ChangeObserver(this))
    }

}
