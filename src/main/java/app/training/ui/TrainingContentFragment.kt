/*
 * Shows the training content layout and attaches a ChangeObserver to the activity-shared view
 * model's statistics for as long as the view exists.
 */
package app.training.ui

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import app.log.Logs
import app.observer2.ChangeObserver
import report.viewmodel.TrainingContentViewModel
import tech.velvivan.jalrivia.teacher.R

class TrainingContentFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.report_fragment_training_content
    }

    /**
     * The same activity-scoped instance is used by the other training fragments.
     */
    private val viewModel: TrainingContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<TrainingContentViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("TrainingContentFragment, TrainingContentFragment")
        // Observation ends automatically when the fragment's view is destroyed.
        viewModel.statistics.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
