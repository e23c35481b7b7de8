/*
 * Forwards a tap on a student rank row to the adapter's onItemClick, dropping any tap within one
 * second of the last accepted one.
 */
package focusdata.ui

import android.view.View
import app.model2.RankModel

class StudentRankClickListener(
    interval: Long,
    private val adapter: StudentRankAdapter,
    private val item: RankModel
) : View.OnClickListener {

    /**
     * Starting at 0 lets the first tap through, because the current time is far past one second.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime
            adapter.onItemClick.invoke(item)
        }
    }
}
