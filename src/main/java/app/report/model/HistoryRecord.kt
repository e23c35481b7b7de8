/*
 * A leaf node for one history entry in the adapter's node tree, with item type 1. Its checked flag
 * is a var and can be changed in place.
 */
package app.report.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

data class HistoryRecord(val uniqueRecordId: String, val time: String?,
    var checked: Boolean = false,
    override val childNode: MutableList<BaseNode>? = null) : BaseNode(), MultiItemEntity {

  override val itemType: Int
    get() = 1

}
