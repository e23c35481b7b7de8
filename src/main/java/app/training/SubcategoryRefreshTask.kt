/*
 * Pushes a new list of subcategory trainings into the category fragment's list. If the fragment
 * already holds an adapter in resourceSync, the changes are diffed against it and its models are
 * replaced. Otherwise a new CategoryTrainingAdapter is created, attached to the RecyclerView and
 * stored in resourceSync. Either way the lock handler is set again and the empty-favourites group
 * is hidden. The code touches views after the diff, so run should be called from a coroutine on
 * the main thread.
 */
package app.training

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDiffCallback
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import training.ui.adapter.CategoryTrainingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubcategoryRefreshTask(
    private val fragment: TrainingCategoryFragment,
    private val categories: List<OuterTrainingModel>
) {
    suspend fun run() {
        fragment.resourceSync?.also {
            // The diff is computed off the caller's dispatcher, then applied back on it
            val diffResult = withContext(Dispatchers.Default) {
                // The adapter's current models are the old list and categories the new one.
                // Passing true makes DiffUtil also detect moved items.
                DiffUtil.calculateDiff(MultiTypeDiffCallback(it.models, categories, 6), true)
            }
            diffResult.dispatchUpdatesTo(it)
            it.models = categories
        } ?: CategoryTrainingAdapter(fragment.requireContext()).also {
            it.models = categories
            it.setEditMode(true)
            val recyclerView =
                fragment.requireView().findViewById<RecyclerView>(R.id.list_training_subcategory)
            recyclerView.adapter = it
            fragment.resourceSync = it
        }
        // This is assigned on every run, so both a reused adapter and a new one get the handler. A
        // locked model only shows a toast.
        fragment.resourceSync?.onLockChanged = { model: OuterTrainingModel ->
            if (model.locked) {
                Toast.makeText(fragment.requireContext(),
                    R.string.training_course_not_ready,
                    Toast.LENGTH_SHORT).show()
            } else {
                // Bundle.getInt returns 0 when the key is absent, and the elvis covers missing
                // arguments, so the category defaults to 0 in both cases.
                val category = fragment.arguments?.getInt("extra_category") ?: 0
                fragment.trainingViewModel.fetchTrainingItem(model.id, category)
            }
        }
        // Every refresh hides this group, even when categories is empty.
        fragment.requireView().findViewById<View>(R.id.group_favourite_empty).visibility =
            View.GONE
    }
}
