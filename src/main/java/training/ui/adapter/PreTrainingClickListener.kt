package training.ui.adapter

import android.view.View
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

internal class PreTrainingClickListener(
    private val interval: Long,
    private val adapter: PreTrainingAdapter,
    private val model: PreTrainingModel
) : View.OnClickListener {

    /**
     * Starting from 0, the first click always passes, since the current time is far beyond any
     * interval.
     */
    private var lastClickTime = 0L

    // Ignores clicks that come within the interval after the last accepted one.
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // The comparison is strict, so a click exactly interval ms after the last accepted one is
        // still dropped.
        if (nowTime - lastClickTime > interval) {
            lastClickTime = nowTime
            adapter.onItemClick(model)
        }
    }

}
