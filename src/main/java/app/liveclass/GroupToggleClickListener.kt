/*
 * Toggles a SummaryAdapter group header between expanded and collapsed when tapped, ignoring any
 * click that lands within delayMillis of the last accepted one.
 */
package app.liveclass

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import classroom.report.GroupRecord

internal class GroupToggleClickListener(
    private val delayMillis: Long,
    private val item: BaseNode,
    private val adapter: SummaryAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener{

    /**
     * Starts at 0, so the first click always passes the check because the current time minus 0
     * exceeds any ordinary delay.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > delayMillis) {
            lastClickTime = currentTime

            val groupRecord = (item as GroupRecord)
            if (groupRecord.isExpanded) {
                // bindingAdapterPosition is read at click time rather than bind time, so the row's
                // current place in the list is used.
                adapter.collapse(holder.bindingAdapterPosition)
            } else {
                adapter.expand(holder.bindingAdapterPosition)
            }
        }
    }
}
