/*
 * Tells DiffUtil how to match and compare list items in one of two modes, chosen by the
 * constructor's type. Mode 0 handles trees of GroupRank and PersonalRank nodes. Any other value
 * handles flat AwardInfo lists. Identity is judged by ids and content by the fields each row
 * displays.
 */
package app.liveclass

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import award.AwardInfo
import classroom.report.GroupRank
import classroom.report.PersonalRank

class ItemDiffCallback(
    private val type: Int
) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type == 0) {
            oldItem as BaseNode
            newItem as BaseNode
            // Nodes of different classes never match, so a group and a student that happen to
            // share an id are kept apart.
            if (oldItem.javaClass != newItem.javaClass) return false
            if (oldItem is GroupRank && newItem is GroupRank) {
                return oldItem.groupId == newItem.groupId
            }
            if (oldItem is PersonalRank && newItem is PersonalRank) {
                // A student row is identified by studentId and recordId together, so the same
                // student under another record counts as a new item.
                return oldItem.studentId == newItem.studentId && oldItem.recordId == newItem.recordId
            }
            // Any other BaseNode subclass is never treated as the same item.
            return false
        }
        // Any type other than 0 assumes AwardInfo items. A different class throws
        // ClassCastException here.
        oldItem as AwardInfo
        newItem as AwardInfo
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type == 0) {
            oldItem as BaseNode
            newItem as BaseNode
            return if (oldItem is GroupRank && newItem is GroupRank) {
                // isExpanded is not compared, so toggling a group alone does not mark its header
                // as changed.
                oldItem.groupName == newItem.groupName &&
                        oldItem.avgAttention == newItem.avgAttention &&
                        oldItem.bestValue == newItem.bestValue &&
                        oldItem.relaxSelflessRatio == newItem.relaxSelflessRatio &&
                        oldItem.reward == newItem.reward &&
                        oldItem.score == newItem.score &&
                        oldItem.rank == newItem.rank
            } else if (oldItem is PersonalRank && newItem is PersonalRank) {
                oldItem.studentName == newItem.studentName &&
                        oldItem.avgAttention == newItem.avgAttention &&
                        oldItem.bestValue == newItem.bestValue &&
                        oldItem.relaxSelflessRatio == newItem.relaxSelflessRatio &&
                        oldItem.reward == newItem.reward &&
                        oldItem.score == newItem.score
            } else {
                false
            }
        }
        oldItem as AwardInfo
        newItem as AwardInfo
        // Award content equality rests entirely on AwardInfo's equals.
        return oldItem==newItem
    }
}
