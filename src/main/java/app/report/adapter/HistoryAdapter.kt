package app.report.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

class HistoryAdapter(data: MutableList<BaseNode>) : BaseProviderMultiAdapter<BaseNode>(data), j5.c_2 {
    var onItemSelected: ((String) -> Unit)? = null
    init {
        addItemProvider(GroupHistoryItemProvider())
        addItemProvider(ChildHistoryItemProvider())
    }

    /**
     * Every node must implement MultiItemEntity; itemType 0 picks the group provider and 1 the
     * child provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = (data[position] as MultiItemEntity).itemType
}
