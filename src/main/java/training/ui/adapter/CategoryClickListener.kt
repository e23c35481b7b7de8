/*
 * Forwards taps on a category card to the adapter's onLockChanged callback, dropping any tap that
 * comes within interval milliseconds of the last accepted one.
 */
package training.ui.adapter

import android.view.View
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

internal class CategoryClickListener(
    private val interval: Long,
    private val adapter: CategoryTrainingAdapter,
    private val model: OuterTrainingModel
) : View.OnClickListener {

    /**
     * Starts at zero, so with the 1000 ms interval the adapter passes, the first tap is always
     * accepted.
     */
    private var lastClickTime = 0L

    // Ignores clicks that come within the interval after the last accepted one.
    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime > interval) {
            lastClickTime = nowTime
            adapter.onLockChanged?.invoke(model)
        }
    }

}
