/*
 * A date header in the adapter library's node tree, with item type 0 to set it apart from its
 * HistoryRecord children, which use 1.
 */
package app.report.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class HistoryGroup(val date: String, val child: List<HistoryRecord>) : BaseExpandNode(),
    MultiItemEntity {
  override val itemType: Int
    get() = 0

  /**
   * Each read copies child into a new mutable list, so changes made to the returned list do not
   * reach child.
   */
  override val childNode: MutableList<BaseNode>?
    get() = child.toMutableList<BaseNode>()
}
