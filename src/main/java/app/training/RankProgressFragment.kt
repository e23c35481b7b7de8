/*
 * Shows the training groups as a vertical ranking list with RankAdapter, reusing the
 * group-progress layout and its list. The adapter starts empty, is told whether the training is
 * Schulte, and is attached before the groups LiveData is observed with ChangeObserver.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.observer2.ChangeObserver
import app.training2.GroupTrainingViewModel as PreClassTrainingViewModel
import coroutine.dpToPx
import groupselect.GroupDiffCallback
import tech.velvivan.jalrivia.teacher.R
import training.ui.adapter.RankAdapter

class RankProgressFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Public and assigned only in onViewCreated, so reading it earlier throws.
     */
    lateinit var rankAdapter: RankAdapter
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PreClassTrainingViewModel>() }

    override fun getLayoutResId(): Int {
        return R.layout.training_fragment_group_progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list_group_progress).layoutManager =
            LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.list_group_progress)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))
        // No item animator, so updated rows change without animation.
        view.findViewById<RecyclerView>(R.id.list_group_progress).setItemAnimator(null)

        // A null trainingModel makes isSchulteTraining false.
        rankAdapter =
            RankAdapter(
                isSchulteTraining = viewModel.trainingModel?.isSchulte == true,
                items = ArrayList()
            )
        // This is the same GroupDiffCallback(3) that GroupProgressFragment uses, passed here
        // without a cast.
        rankAdapter.setDiffCallback(GroupDiffCallback(3))
        view.findViewById<RecyclerView>(R.id.list_group_progress).adapter = rankAdapter
        viewModel.groups.observe(viewLifecycleOwner, ChangeObserver(this))
    }
}
