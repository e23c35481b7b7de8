/*
 * Throttled click handler for one message row that hands the bound position and message to the
 * adapter's onItemClick.
 */
package app.preference2

import android.view.View
import focus.model.FocusMessage

class MessageClickListener(private val interval: Long, private val adapter: MessageAdapter, private val position: Int, private val item: FocusMessage) : View.OnClickListener {

    private var lastClickTime = 0.toLong()

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - lastClickTime

        // Drops taps within interval ms of the last accepted one.
        if (elapsedTime > interval) {
            lastClickTime = currentClickTime
            adapter.onItemClick(position, item)
        }
    }
}
