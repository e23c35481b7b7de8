/*
 * Hosts the training screen: a ViewPager2 of category pages fed by TrainingPagerAdapter, a
 * category tab row, and favourite and lock checkboxes, all driven by the shared
 * TrainingMainViewModel. onViewCreated attaches the pager and registers four TrainingPagerObserver
 * instances that differ by an index. It also sets the checkbox listeners. onResume reloads the
 * categories each time the fragment resumes. The tab selector and page listener in this package
 * call the companion's updateCategory to change the view model's selection, error, start and
 * search state.
 */
package app.training

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.focus.ui.TrainingPagerAdapter
import app.log.Logs
import app.event.observe
import app.training2.TrainingMainViewModel
import classmanagement.dialog.CheckedChangeListener
import com.alibaba.android.arouter.facade.annotation.Route
import groupRank.ClickDispatcher
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

/**
 * ARouter registers the fragment under this path so it can be opened by route.
 */
@Route(path = "/training/entry")
class TrainingMainFragment : BaseFragment() {

    companion object {
        const val DEFAULT_PAGE = 0
        const val INIT_MARKER = DEFAULT_PAGE

        /**
         * The error, loading and canStart values are reset only when the category id differs from
         * selectedCategoryId, while lastSearch takes the label on every call. For example,
         * switching to an attention category sets isLoading to false and isError to true.
         * Switching to FAMOUS_CLASS sets canStart to false, and any other new id sets it to true.
         */
        fun updateCategory(fragment: TrainingMainFragment, category: TrainingCategoryModel) {
            with(fragment.viewModel) {
                if (category.category != selectedCategoryId) {
                    selectedCategoryId = category.category
                    if (isAttentionCategory(category.category)) {
                        isLoading.value = false
                        isError.value = true
                    } else {
                        isError.value = false
                    }
                    canStart.value = category.category != TrainingCategory.FAMOUS_CLASS.category
                }
                lastSearch = category.label
            }
        }
    }

    // The activity's, shared with the category pages (CommonCategoryFragment), which follow its lock and favourites.
    val viewModel: TrainingMainViewModel by sharedViewModel()

    override fun getLayoutResId(): Int = R.layout.training_fragment_main

    /**
     * This is assigned in onViewCreated, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainAdapter: TrainingPagerAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("TrainingMainFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("TrainingMainFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("TrainingMainFragment, onResume")
        // The load runs in the view model's scope, not the view's, so it continues after onPause.
        // Each resume starts another load.
        viewModel.viewModelScope.launch {
            viewModel.loadTrainingCategories()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("TrainingMainFragment, onViewCreated")
        mainAdapter = TrainingPagerAdapter(this)
        val pager = requireView().findViewById<ViewPager2>(R.id.pager_training_main)
        pager.adapter = mainAdapter
        // The second argument is the only difference between the four observers: 0 for categories,
        // 1 for isError, 2 for isLoading and 3 for canStart.
        viewModel.trainingCategories.observe(viewLifecycleOwner, TrainingPagerObserver(this, 0))
        viewModel.isError.observe(viewLifecycleOwner, TrainingPagerObserver(this, 1))
        viewModel.isLoading.observe(viewLifecycleOwner, TrainingPagerObserver(this, 2))
        viewModel.canStart.observe(viewLifecycleOwner, TrainingPagerObserver(this, 3))
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            // Setting isChecked in code does not fire the lock box's click listener, so this
            // update does not reach ClickDispatcher.
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_training_lock).isChecked = it
        }
        with(requireView()) {
            // The favourite box listens for checked changes, which also fire when the state is
            // changed in code, while the lock box reacts only to user clicks.
            findViewById<AppCompatCheckBox>(R.id.cb_training_favourite).setOnCheckedChangeListener(
                CheckedChangeListener(this@TrainingMainFragment)
            )
            findViewById<AppCompatCheckBox>(R.id.cb_training_lock).setOnClickListener(
                ClickDispatcher(this@TrainingMainFragment)
            )
        }
    }
}
