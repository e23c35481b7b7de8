package evaluation

import androidx.lifecycle.Observer
import tech.velvivan.jalrivia.report.ui.activity.FocusEvaluationReportActivity

/**
 * Observers of FocusEvaluationReportActivity. Index 0 follows the loading state with the loading
 * dialog; any other index receives the report, which the report pages read from the shared view
 * model, so the activity itself has nothing to draw.
 */
class StateObserver(
    private val activity: FocusEvaluationReportActivity,
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> if (value == true) activity.showLoading() else activity.dismissLoading()
            else -> {}
        }
    }
}
