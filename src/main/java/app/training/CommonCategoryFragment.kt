/*
 * Shows one training category as a three-column grid, switching between the category's trainings
 * and its favourites, with group tabs above the grid. Observers on the page's own
 * TrainingCategoryViewModel drive the view: a selected training opens TrainingIntroActivity,
 * categories build the tabs, outerTrainings go through SubcategoryRefreshTask and favourites
 * through refreshFavouriteList. The shared TrainingMainViewModel carries the favourites box and
 * the lock signal, which commits or re-enables edits on the CategoryTrainingAdapter kept in
 * resourceSync. When the box changes, the adapter of the mode being left is dropped. Each resume
 * reloads the category's page, and each pause ends editing.
 */
package app.training

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tech.velvivan.base.ui.widget.DataTabLayout
import training.ui.adapter.StringTabProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.event.observe
import app.log.Logs
import app.productdialog.FocusChangeListener
import app.training2.TrainingCategoryViewModel
import app.training2.TrainingMainViewModel
import coroutine.DimenUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import training.ui.adapter.CategoryTrainingAdapter
import training.ui.adapter.FavouriteAdapter

class CommonCategoryFragment : BaseFragment() {

    companion object {
        /** Index of the list child that takes the focus handed to the list. */
        const val DEFAULT_INDEX = 0
    }

    private var pendingRefresh = false
    /**
     * Null until this page first reacts to the favourites box, so even a first unchecked state
     * (false differs from null) loads the page; after that it mirrors the box, true meaning
     * favourites are shown.
     */
    private var showingFavourites: Boolean? = null

    /**
     * Converted from 30dp to pixels once, when the fragment is created, and used as the gap
     * between grid items.
     */
    private val itemSpacing = DimenUtils.dpToPx(30f)
    /**
     * Created on the first refreshFavouriteList call and reused for later diffs; set back to null
     * when the box is unchecked, so the next favourites list builds a new adapter.
     */
    internal var adapter: FavouriteAdapter? = null
    /**
     * Its checked ids are committed when the page is locked; it is nulled when the box is checked,
     * so lock and unlock then do nothing to it.
     */
    internal var resourceSync: CategoryTrainingAdapter? = null

    internal val trainingViewModel: TrainingCategoryViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this model to the activity, so every category page sees the
     * same box state, selected category and lock signal.
     */
    private val categoryViewModel: TrainingMainViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.training_fragment_training_category

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("CommonCategoryFragment, onViewCreated")
        // Each selected training starts TrainingIntroActivity, passing the model and the shared
        // model's lastSearch as extras.
        trainingViewModel.trainingSelected.observe(viewLifecycleOwner) { model ->
            Logs.debug("CommonCategoryFragment, innerTrainingModel = $model")

            val context = requireContext()
            val intent = Intent(context, TrainingIntroActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "INNER_TRAINING_MODEL" to model,
                    "CATEGORY_LABEL" to categoryViewModel.lastSearch
                )
            )
            context.startActivity(intent)
        }

        requireView().findViewById<RecyclerView>(R.id.list_training_subcategory).apply {
            itemAnimator = null
            // itemAnimator is null, so diff updates change rows without animations, and the grid
            // places three items per row.
            layoutManager = GridLayoutManager(requireContext(), 3)
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(itemSpacing))
            onFocusChangeListener = FocusChangeListener(this)
        }

        trainingViewModel.errorMessage.observe(viewLifecycleOwner) {
            requireContext().run {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        trainingViewModel.categories.observe(viewLifecycleOwner) { list ->
            // The sub-category tabs: the groups of the category's trainings (hidden when there are none).
            requireView().findViewById<DataTabLayout>(R.id.tab_training_group).apply {
                isVisible = list.isNotEmpty()
                setAdapter(StringTabProvider(list, trainingViewModel.selectedIndex, TabSelectionListener(this@CommonCategoryFragment)))
            }
        }
        trainingViewModel.loading.observe(viewLifecycleOwner) { loading ->
            requireView().findViewById<View>(R.id.focus_loading).isVisible = loading
        }

        trainingViewModel.outerTrainings.observe(viewLifecycleOwner) { list ->
            // While the favourites box is checked the page shows the favourites: a list of the category that comes
            // after it (a reload as the page resumed) does not take their place.
            if (showingFavourites == true) return@observe
            lifecycleScope.launch { SubcategoryRefreshTask(this@CommonCategoryFragment, list).run() }
        }
        trainingViewModel.favourites.observe(viewLifecycleOwner) { list ->
            refreshFavouriteList(list)
        }

        // isLoading is the favourites box: checked shows the favourites of this page's category instead of its list.
        categoryViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            val category = arguments?.getInt("extra_category") ?: return@observe
            // Only the page whose category is the selected one reacts, and only when the box state
            // differs from what it already shows; for example, a repeated true while favourites
            // are shown is ignored.
            if (category != categoryViewModel.selectedCategoryId || showingFavourites == loading) return@observe
            showingFavourites = loading
            // The box state is passed through as launchTrainingPage's second argument, so checking
            // and unchecking load the page in the two modes.
            trainingViewModel.launchTrainingPage(category, loading)
            // The list's other adapter is dropped, so the next refresh attaches its own again.
            if (loading) resourceSync = null else adapter = null
        }
        // locking commits the checked resource changes, unlocking re-enables editing
        categoryViewModel.loadingEvent.observe(viewLifecycleOwner, Lifecycle.State.RESUMED) { locked ->
            if (locked) {
                // Runs only while a category adapter exists; the pair from diffCheckedIds gives
                // the ids to add (first) and to remove (second).
                resourceSync?.run {
                    Logs.debug("CommonCategoryFragment, checkResourceIds = ${diffCheckedIds()}")
                    val add = diffCheckedIds().first
                    val remove = diffCheckedIds().second
                    // When the update reports success, a toast confirms it and applyCategory
                    // reloads the page so the new subscriptions show.
                    trainingViewModel.updateSubscriptions(add, remove).observe(viewLifecycleOwner) { unlocked ->
                        if (unlocked) {
                            Toast.makeText(requireContext(), R.string.training_unlock_training_item_success, Toast.LENGTH_SHORT).show()
                            applyCategory()
                        }
                    }
                    // Editing is switched off at once, without waiting for updateSubscriptions to
                    // answer.
                    setEditMode(false)
                }
            } else {
                // Unlocking re-enables editing only on the category adapter; while resourceSync is
                // null nothing changes.
                resourceSync?.setEditMode(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("CommonCategoryFragment, onDestroyView")
    }

    /** 禁用课件资源编辑 */
    internal fun disableResourceChanges() {
        // The shared model's finishEvent is signalled first; this runs on every pause and on every
        // tab selection.
        categoryViewModel.finishEvent.onNext(true)
        resourceSync?.setEditMode(false)
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("CommonCategoryFragment, onPause")
        disableResourceChanges()
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("CommonCategoryFragment, onResume")
        applyCategory()
    }

    /**
     * Reloads this page's category from its "extra_category" argument; it does nothing when the
     * fragment has no arguments.
     */
    private fun applyCategory() {
        arguments?.run {
            val category = getInt("extra_category")
            // The empty-favourites placeholder is forced hidden on every category except the
            // attention one, where refreshFavouriteList decides its visibility.
            if (!categoryViewModel.isAttentionCategory(category)) {
                requireView().findViewById<View>(R.id.group_favourite_empty).isVisible = false
            }
            // Always loads with false and leaves showingFavourites as it is, so while favourites
            // are shown the outerTrainings observer drops the list this produces.
            trainingViewModel.launchTrainingPage(category, false)
        }
    }
}
