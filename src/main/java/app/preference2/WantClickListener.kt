/*
 * Throttled click handler for one award's want button that forwards to the adapter's onWantClick.
 */
package app.preference2

import android.view.View
import award.AwardInfo

class WantClickListener(private val interval: Long, private val adapter: AwardAdapter, private val awardInfo: AwardInfo) : View.OnClickListener {

    private var lastClickTime = 0.toLong()

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - lastClickTime

        // Taps within interval ms of the last accepted one are ignored.
        if (elapsedTime > interval) {
            lastClickTime = currentClickTime
            adapter.onWantClick(awardInfo)
        }
    }
}
