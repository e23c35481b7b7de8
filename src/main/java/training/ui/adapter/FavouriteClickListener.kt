/*
 * Debounces taps on one favourite card and forwards handled taps to the adapter's optional
 * onItemClick.
 */
package training.ui.adapter

import android.view.View
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel

// Ignores clicks that come within the interval after the last handled one.
internal class FavouriteClickListener(
    private val interval: Long = 1000L,
    private val adapter: FavouriteAdapter,
    private val model: FavouriteModel
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // With 1000 ms, taps at 5000, 5900 and 6001 are handled, ignored and handled;
        // lastClickTime starting at 0 lets the first tap through.
        if (currentClickTime - lastClickTime > interval) {
            lastClickTime = currentClickTime
            adapter.onItemClick?.invoke(model)
        }
    }
}
