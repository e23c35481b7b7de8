/*
 * Holds a group's averaged attention, best value and relax ratio, plus its reward, score and rank.
 * It serves as an expandable top-level node whose children are its PersonalRank members.
 */
package classroom.report

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 小组排行
 */
data class GroupRank(
    val groupId: Long,
    val groupName: String,
    /** 平均集中注意力得分 */
    val avgAttention: Int,
    /** 平均连续集中注意力最大值 */
    val bestValue: Int,
    /** 平均放松率 */
    val relaxSelflessRatio: Int,
    /** 奖励 */
    var reward: Int,
    /** 得分 */
    var score: Int,
    /** 名次 */
    var rank: Int,
    val members: List<PersonalRank>,
) : BaseExpandNode(), MultiItemEntity {

    /**
     * Builds a fresh list from members on every read, so adding to or removing from the returned
     * list leaves members unchanged.
     */
    override val childNode: MutableList<BaseNode> get() = members.toMutableList<BaseNode>()

    /**
     * -99 marks group rows, while member rows use -100.
     */
    override val itemType: Int get() = -99 // 第一层

}
