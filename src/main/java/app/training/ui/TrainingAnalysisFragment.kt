/*
 * Shows the training analysis layout and, once its view exists, attaches a ChangeObserver to the
 * shared view model's statistics.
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

class TrainingAnalysisFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.report_fragment_training_analysis
    }

    /**
     * The Koin shared view model is scoped to the host activity, so sibling training fragments see
     * the same statistics. The lazy has no locking, so it is only read from the main thread.
     */
    private val viewModel: TrainingContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<TrainingContentViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("TrainingAnalysisFragment, onViewCreated")
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, even if
        // the fragment itself lives on.
        viewModel.statistics.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
