/*
 * Forwards a click on a clearance row's action button to the ClearanceAdapter's onActionClick
 * callback for that row. Any click that comes within 1000 ms of the last accepted one is dropped.
 */
package app.classmanagement

import android.view.View
import app.model.StudentClearance

class ActionClickListener(interval: Long, private val adapter: ClearanceAdapter, private val item: StudentClearance) : View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes the 1000 ms check.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        System.currentTimeMillis().let {
            if (it - lastClickTime > 1000) {
                lastClickTime = it
                adapter.onActionClick(item)
            }
        }
    }
}
