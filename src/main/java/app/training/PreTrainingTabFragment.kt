/*
 * Shows pre-class trainings in a three-column grid under a tab bar of groupings, taken from the
 * activity-scoped view model. onViewCreated uses the arguments to choose which list to observe and
 * passes updates to TrainingStateObserver. setupTabs builds the tabs, and choosing a tab puts a
 * fresh PreTrainingAdapter on the grid. A tap launches either a meditation or a focus training
 * action.
 */
package app.training

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.locator.ServiceLocator
import app.service.LiveClassService
import app.training2.PreClassTrainingViewModel as PreClassTrainingViewModel2
import coroutine.dpToPx
import kotlinx.coroutines.launch
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel
import training.ui.adapter.PreTrainingAdapter
import training.ui.adapter.PreTrainingTabProvider

class PreTrainingTabFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val INIT_MARKER = DEFAULT_INDEX
    }

    /**
     * Taken from ServiceLocator once, when the fragment is constructed.
     */
    val liveClassService: LiveClassService = ServiceLocator.liveClassService

    // The activity's view model, which loads the lists this tab shows.
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<PreClassTrainingViewModel2>() }

    override fun getLayoutResId(): Int {
        return R.layout.training_fragment_pre_training
    }

    /**
     * Needs a view, since view!! throws before onViewCreated or after the view is destroyed.
     * isMeditationTraining is captured here and decides the action for every tap on these tabs.
     */
    fun setupTabs(trainingList: List<PreTrainingModel>, isMeditationTraining: Boolean) {
        // One tab per grouping, skipping trainings without a group name
        val dataList = trainingList
            .filter { !it.groupName.isNullOrBlank() }
            .groupBy { it.grouping }
            .toList()
        // groupBy keeps groupings in first-seen order. So A(g1), B(g2), C(g1) become [(g1, [A,
        // C]), (g2, [B])].
        val dataTabAdapterProvider =
            PreTrainingTabProvider(
                groups = dataList
            ) { trainings ->
                view!!.findViewById<RecyclerView>(R.id.list_pre_training)
                    .adapter = PreTrainingAdapter(
                    requireContext(),
                    trainings
                ) { model ->
                    if (isMeditationTraining) {
                        // lifecycleScope follows the fragment, not its view, so a launched action
                        // can outlive the view.
                        lifecycleScope.launch(block = MeditationTrainingAction(this@PreTrainingTabFragment, model))
                    } else {
                        lifecycleScope.launch(block = StartFocusTrainingAction(this@PreTrainingTabFragment, model))
                    }
                }
            }
        view!!.findViewById<DataTabLayout>(R.id.sub_data_tab_pre_training)
            .setAdapter(dataTabAdapterProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.list_pre_training).layoutManager =
            GridLayoutManager(requireContext(), 3)
        view.findViewById<RecyclerView>(R.id.list_pre_training)
            .addItemDecoration(SpacingItemDecoration(30f.dpToPx()))

        // Without arguments, nothing is observed. Bundle.getInt returns 0 for a missing key, so an
        // absent extra_training_type picks preClassTrainings. Any nonzero value picks the
        // dimension list.
        arguments?.let {
            if (it.getInt("extra_training_type") == 0) {
                viewModel.preClassTrainings.observe(viewLifecycleOwner, TrainingStateObserver(this, 0))
            } else {
                viewModel.preClassDimensionTrainings.observe(viewLifecycleOwner, TrainingStateObserver(this, 1))
            }
        }
    }
}
