/*
 * Holds one student's group membership as a node in a tree list that also serves as a multi-type
 * list item, with a checked flag the UI can toggle.
 */
package tech.velvivan.jalrivia.classmanagement.domain.models

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity as ListItem
import app.tree.TreeNode

@Keep
data class GroupMember(
    val id: Long,
    val nickname: String?,
    val userName: String,
    val email: String?,
    var checked: Boolean = false,
    val sn: String?,
    val studentId: Long,
    val groupId: Long,
    val groupName: String
) : TreeNode(), ListItem {
    private var childNode: MutableList<TreeNode>? = null

    /**
     * A groupId of 0 or more counts as being in a group; any negative id, such as -1, means no
     * group.
     */
    val hasGroup: Boolean
        get() = groupId >= 0

    override fun getChildNode() = childNode

    /**
     * Every member reports the same fixed item type.
     */
    override val itemType: Int get() = -100
}
