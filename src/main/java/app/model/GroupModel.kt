/*
 * Expandable tree node for a group whose children are its members, so GroupMember must be a
 * TreeNode.
 */
package app.model

import app.tree.ExpandableNode
import app.tree.TreeNode
import com.chad.library.adapter.base.entity.MultiItemEntity as ExpandableItem
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

data class GroupModel(
    val groupId: Long,
    val groupName: String,
    val memberCount: Int,
    val children: List<GroupMember>
) : ExpandableNode(), ExpandableItem {

    fun isVirtual(): Boolean {
        // Any negative groupId, such as -1, makes the group virtual.
        return groupId < 0
    }

    override fun getChildNode(): MutableList<TreeNode>? {
        // A new list is built on each call, so edits to it leave children untouched.
        return children.toMutableList<TreeNode>()
    }

    /**
     * Every group reports the same item type.
     */
    override val itemType: Int
        get() = -99
}
