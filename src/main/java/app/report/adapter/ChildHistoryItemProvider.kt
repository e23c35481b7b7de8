package app.report.adapter

import android.os.SystemClock
import android.widget.TextView
import app.report.model.HistoryRecord
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.jalrivia.teacher.R

class ChildHistoryItemProvider : BaseNodeProvider() {
    private var lastClickTime = 0L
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
        val listener = ChildItemClickListener(interval = 1000L, group = this@ChildHistoryItemProvider, item = item)
        helper.itemView.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 1000L) {
                lastClickTime = now
                listener.onClick(v)
            }
        }
        // The highlight follows the checked flag that ChildItemClickListener sets.
        tvTime.isSelected = element.checked
    }
}
