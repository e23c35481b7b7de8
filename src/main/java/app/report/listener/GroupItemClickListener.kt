package app.report.listener

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Tapping a week group of the history list expands or collapses it. */
class GroupItemClickListener(
    private val item: BaseNode,
    private val provider: BaseItemProvider<BaseNode>,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = provider.getAdapter() as? BaseNodeAdapter ?: return
        adapter.expandOrCollapse(holder.bindingAdapterPosition)
    }
}
