/*
 * Debounces taps on one pre-class training item and passes handled taps to the adapter's
 * onItemClick.
 */
package training.ui.adapter

import android.view.View
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

// Ignores clicks that come within the interval after the last handled one.
internal class PreClassClickListener(
    private val interval: Long = 1000L,
    private val adapter: PreClassTrainingAdapter,
    private val model: OuterTrainingModel
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Only a gap strictly over the interval passes: with 1000 ms, a tap exactly 1000 ms after
        // the last handled one is ignored.
        if (currentClickTime - lastClickTime > interval) {
            lastClickTime = currentClickTime
            adapter.onItemClick.invoke(model)
        }
    }
}
