/*
 * Throttled click handler for a whole award card that chooses between the adapter's admin and
 * normal item callbacks.
 */
package app.preference2

import android.view.View
import award.AwardInfo

class ItemClickListener(private val interval: Long, private val adapter: AwardAdapter, private val awardInfo: AwardInfo) : View.OnClickListener {

    private var lastClickTime = 0.toLong()

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - lastClickTime

        if (elapsedTime > interval) {
            lastClickTime = currentClickTime
            // isAdmin is read at click time, so a change on the adapter takes effect here without
            // rebinding.
            if (adapter.isAdmin) {
                adapter.onAdminItemClick(awardInfo)
            } else {
                adapter.onItemClick(awardInfo)
            }

        }
    }
}
