/*
 * Shows history as a two-level list: nodes with itemType 0 are drawn as group headers and nodes
 * with itemType 1 as records. ChildItemClickListener calls onItemSelected with the tapped record's
 * id.
 */
package app.report.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule

class HistoryAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data), LoadMoreModule {
    var onItemSelected: ((String) -> Unit)? = null
    init {
        addItemProvider(GroupHistoryItemProvider())
        addItemProvider(ChildHistoryItemProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = (data[position] as MultiItemEntity).itemType
}
