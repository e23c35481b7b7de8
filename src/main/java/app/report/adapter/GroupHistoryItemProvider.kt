/*
 * Draws a history group header: its date text, an expand arrow, and a highlight on both views
 * while any child record in the group is checked. Each bind attaches a new GroupItemClickListener
 * for the row.
 */
package app.report.adapter

import android.widget.ImageView
import android.widget.TextView
import app.report.listener.GroupItemClickListener
import app.report.model.HistoryGroup
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.jalrivia.teacher.R

class GroupHistoryItemProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.report_item_group_history

    override fun convert(holder: BaseViewHolder, item: BaseNode) {
        val element = item as HistoryGroup
        val tvWeek = holder.getView<TextView>(R.id.tv_group_item_history)
        val ivExpand = holder.getView<ImageView>(R.id.iv_expand_group_item_history)
        val hasSelected = element.child.firstOrNull { it.checked } != null
        tvWeek.isSelected = hasSelected
        ivExpand.isSelected = hasSelected
        tvWeek.text = element.date
        // The arrow animates to 0 degrees when expanded and to -90 when collapsed, so each rebind
        // after a toggle turns it.
        ivExpand.animate().rotation(if (element.isExpanded) 0F else -90F)
        holder.itemView.setOnClickListener(GroupItemClickListener(item, this@GroupHistoryItemProvider, holder))
    }
}
