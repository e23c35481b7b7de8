/*
 * Holds a group's average relax and focus durations and ratios and its average reward. It is an
 * expandable top-level node whose children are its PersonalRecord members.
 */
package classroom.report

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 小组记录
 */
data class GroupRecord(
    val groupId: Long,
    val groupName: String,
    /** 平均放松时长 */
    val groupRelax: Int,
    /** 平均放松率 */
    val groupRelaxRatio: Int,
    /** 平均专注时长 */
    val groupFocus: Int,
    /** 平均专注率 */
    val groupFocusRatio: Int,
    /** 平均奖励 */
    val groupReward: Int,
    val members: List<PersonalRecord>
) : BaseExpandNode(), MultiItemEntity {

    /**
     * Copies members into a new list on every read, so edits to that list never reach members.
     */
    override val childNode: MutableList<BaseNode> get() = members.toMutableList<BaseNode>()

    /**
     * -99 marks the group level, against -100 for PersonalRecord rows.
     */
    override val itemType: Int get() = -99 // 第一层

}
