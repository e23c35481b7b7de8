package app.report.adapter

import android.widget.TextView
import app.report.model.HistoryRecord
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.jalrivia.teacher.R

class ChildHistoryItemProvider : BaseNodeProvider() {
    /**
     * The last accepted row click, kept here rather than in each row's listener, since every bind
     * makes a new listener.
     */
    var lastClickTime = 0L
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.report_item_child_history

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val element = item as HistoryRecord
        val tvTime = helper.getView<TextView>(R.id.tv_child_item_history)
        tvTime.text = element.time
        // A new listener on each bind ties the click to this row's current item, since holders are
        // reused.
        helper.itemView.setOnClickListener(ChildItemClickListener(interval = 1000L, group = this@ChildHistoryItemProvider, item = item))
        // The highlight follows the checked flag that ChildItemClickListener sets.
        tvTime.isSelected = element.checked
    }
}
