/*
 * Binds a list of outer trainings to the grid of DimensionPreTrainingFragment, putting a new
 * PreClassTrainingAdapter on the grid at every call. Tapping an item starts a dimension training
 * for that item's id through a liveData builder. The result goes to PreTrainingObserver with the
 * value 1. Each tap builds its own LiveData, observed for the view's lifetime.
 */
package app.training

import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import app.training2.StartDimensionWithCheckStatusCoroutine
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import training.ui.adapter.PreClassTrainingAdapter

class PreTrainingListBinder(private val fragment: DimensionPreTrainingFragment) :
    Function1<List<OuterTrainingModel>, Unit> {
    override fun invoke(trainings: List<OuterTrainingModel>) {
        // view!! throws if this is invoked while the fragment has no view.
        fragment.view!!.findViewById<RecyclerView>(R.id.list_pre_training)
            .setAdapter(
                PreClassTrainingAdapter(
                    fragment.requireContext(),
                    trainings
                ) { model ->
                    val viewModel = fragment.viewModel
                    val id = model.id
                    // The category is always DIMENSION, whatever model was tapped.
                    val category = TrainingCategory.DIMENSION.category

                    // Starts the dimension training of the tapped item and observes its result
                    liveData(block = StartDimensionWithCheckStatusCoroutine(viewModel, id, category)).observe(
                        fragment.viewLifecycleOwner,
                        PreTrainingObserver(fragment, 1)
                    )
                })
    }
}
