/*
 * Sends a click on a clearance row's revoke button to ClearanceAdapter.onRevokeClick for its item.
 * Clicks within 1000 ms of the previous accepted one are dropped.
 */
package app.classmanagement

import android.view.View
import app.model.StudentClearance

class RevokeClickListener(interval: Long, private val adapter: ClearanceAdapter, private val item: StudentClearance) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        System.currentTimeMillis().let {
            if (it - lastClickTime > 1000) {
                lastClickTime = it
                adapter.onRevokeClick(item)
            }
        }
    }
}
