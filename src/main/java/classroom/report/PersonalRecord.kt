/*
 * Holds one student's relax and focus durations, their ratios and the reward, as a leaf row that
 * GroupRecord exposes as a child.
 */
package classroom.report

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode

data class PersonalRecord(
    val studentId: Long,
    val studentName: String?,
    val relax: Double?,
    val relaxRatio: Int?,
    val focus: Double?,
    val focusRatio: Int?,
    val reward: Int?
) : BaseNode(), MultiItemEntity {

    /**
     * Null children keep this a leaf node.
     */
    override val childNode: MutableList<BaseNode>? get() = null

    /**
     * -100 is the same member row type that PersonalRank uses.
     */
    override val itemType: Int get() = -100
}
