package app.observer2

import android.widget.CompoundButton
import app.report.model.TrainingStatisticModel
import app.training.ui.TrainingStatisticFragment

/**
 * Metric check box of the statistic page (0 score, 1 ratio, 2 best, 3 average): redraws the
 * chart with the checked metrics of the model.
 */
class StatisticCheckedListener(
    private val fragment: TrainingStatisticFragment,
    private val model: TrainingStatisticModel,
    private val metric: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.refreshStatisticChart(model)
    }
}
