/*
 * Handles a tap on a growth-rank row by marking it selected, redrawing the list and reporting the
 * row's rank and user id.
 */
package focusdata.ui

import android.view.View
import app.model2.GrowthRankModel

class RankClickListener(
    interval: Long,
    private val adapter: RankListAdapter,
    private val position: Int,
    private val item: GrowthRankModel
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Taps within one second of the last accepted tap on this listener are dropped.
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            // Rank is position + 4, matching the displayed number: position 0 reports 4.
            adapter.onItemClick?.invoke(position + 3 + 1, item.userId)
        }
    }
}
