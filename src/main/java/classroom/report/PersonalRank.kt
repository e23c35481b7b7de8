/*
 * Holds one student's attention, best value, relax ratio, reward and score as a leaf row that
 * GroupRank exposes as a child.
 */
package classroom.report

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

data class PersonalRank(
    val studentId: Long,
    val studentName: String?,
    val recordId: Long?,
    val avgAttention: Double?,
    val bestValue: Double?,
    val relaxSelflessRatio: Int?,
    /** 奖励 */
    var reward: Int?,
    /** 得分 */
    var score: Int?,
) : BaseNode(), MultiItemEntity {

    /**
     * Returning null children makes this a leaf node with nothing to expand.
     */
    override val childNode: MutableList<BaseNode>? get() = null

    /**
     * -100 separates member rows from the -99 group rows.
     */
    override val itemType: Int get() = -100
}
