/*
 * Shows the pre-class trainings as a three-column grid with 30 dp gaps, fed from the view model's
 * outerTrainings LiveData. The grid is filled through PreTrainingObserver, which gets this
 * fragment and the value 0. PreTrainingListBinder uses the same observer with 1 once an item is
 * tapped.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.training2.PreClassTrainingViewModel2
import coroutine.dpToPx
import tech.velvivan.jalrivia.teacher.R

class DimensionPreTrainingFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val INIT_MARKER = DEFAULT_INDEX
    }

    /**
     * Public so that PreTrainingListBinder can read it. The NONE mode skips locking, so the first
     * access must not race between threads.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PreClassTrainingViewModel2>() }

    override fun getLayoutResId(): Int = R.layout.training_fragment_pre_training

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list_pre_training).layoutManager =
            GridLayoutManager(requireContext(), 3)
        view.findViewById<RecyclerView>(R.id.list_pre_training)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))

        viewModel.outerTrainings.observe(viewLifecycleOwner, PreTrainingObserver(this, 0))
    }

}
