/*
 * Puts a favourites list into the category grid. The first call creates a FavouriteAdapter and
 * attaches it. Later calls diff the adapter's current favourites against the new list and dispatch
 * the changes before storing the new list. Each call also sets the click handler and shows the
 * empty placeholder only when the list is empty.
 */
package app.training

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import training.ui.adapter.FavouriteAdapter

internal fun CommonCategoryFragment.refreshFavouriteList(
        favourites: List<FavouriteModel>) {
    lifecycleScope.launch {
        val favouriteAdapter = adapter

        if (favouriteAdapter == null) {
            adapter = FavouriteAdapter(context = requireContext(), data = favourites)
            requireView().findViewById<RecyclerView>(R.id.list_training_subcategory).adapter = adapter
        } else {
            // The diff runs on Dispatchers.Default, off the main thread, with move detection on;
            // dispatchUpdatesTo runs back in the launching main-thread scope.
            val result = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(MultiTypeDiffCallback(favouriteAdapter.favourites, favourites, 5), true)
            }
            result.dispatchUpdatesTo(favouriteAdapter)
            favouriteAdapter.favourites = favourites
        }

        // The click handler is set again on every refresh, so a newly created adapter gets it too.
        adapter?.onItemClick = { favourite ->
            if (favourite.locked) {
                Toast.makeText(
                    requireContext(),
                    R.string.training_course_not_ready,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The category from the fragment's arguments is passed as the tab index, or 0 when
                // there are no arguments.
                val tabIndex = arguments?.getInt("extra_category") ?: 0
                trainingViewModel.fetchTrainingItem(favourite.resourceId, tabIndex)
            }
        }
        requireView().findViewById<View>(R.id.group_favourite_empty).isVisible = favourites.isEmpty()
    }
}
