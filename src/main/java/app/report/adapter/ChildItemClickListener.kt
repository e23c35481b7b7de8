/*
 * Handles a tap on a history record row. It marks the tapped record as the only checked record
 * across every group, then refreshes the whole list so record rows and group headers redraw their
 * highlight. Last, it passes the record's uniqueRecordId to the adapter's onItemSelected callback.
 */
package app.report.adapter

import android.view.View
import app.report.model.HistoryGroup
import app.report.model.HistoryRecord
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

class ChildItemClickListener(@Suppress("UNUSED_PARAMETER") interval: Long, private val group: ChildHistoryItemProvider, private val item: BaseNode): View.OnClickListener {

    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Clicks within one second of the last accepted click on any row are ignored.
        if (nowTime - group.lastClickTime > 1000) {
            group.lastClickTime = nowTime
            val timeStamp = (item as HistoryRecord).uniqueRecordId
            // Only itemType 0 nodes are groups; every child's flag is rewritten, so a record
            // checked earlier in another group is cleared.
            group.getAdapter()?.data?.filter { it is MultiItemEntity && it.itemType == 0 }?.flatMap { (it as HistoryGroup).child }?.forEach {
                it.checked = it.uniqueRecordId == timeStamp
            }
            val adapter = group.getAdapter()
            adapter?.notifyDataSetChanged()
            (group.getAdapter() as HistoryAdapter).onItemSelected?.invoke(timeStamp)
        }
    }
}
