/*
 * Forwards a click on a group row to RankAdapter.onGroupClick, dropping clicks that arrive within
 * 400 ms of the last accepted one.
 */
package app.liveclass

import classroom.report.GroupRank
import android.view.View
import app.tree.TreeNode

class DebouncedItemClickListener(
    time: Long,
    private val owner: RankAdapter,
    private val item: GroupRank
) : View.OnClickListener {
    // the debounce interval is fixed at 400 ms; time is not used
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Starting from 0 lets the first click through, and each listener keeps its own timer.
        if (currentTimeMillis - this.lastClickTime > 400) {
            this.lastClickTime = currentTimeMillis
            owner.onGroupClick(item)
        }
    }
}
