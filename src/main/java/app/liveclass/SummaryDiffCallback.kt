/*
 * Supplies DiffUtil identity and content checks for two list kinds, chosen by type. Type 0 covers
 * GroupRecord/PersonalRecord trees and any other value covers CoinConsumeRecord lists. Groups
 * match on groupId and students on studentId. Coin records need both orderId and messageTab to
 * match.
 */
package app.liveclass

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import award.CoinConsumeRecord
import classroom.report.GroupRecord
import classroom.report.PersonalRecord

class SummaryDiffCallback(
    private val type: Int
) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type == 0) {
            oldItem as BaseNode
            newItem as BaseNode
            // Records of different classes are never the same item, even with equal ids.
            if (oldItem.javaClass != newItem.javaClass) return false
            return if (oldItem is GroupRecord && newItem is GroupRecord) {
                oldItem.groupId == newItem.groupId
            } else if (oldItem is PersonalRecord && newItem is PersonalRecord) {
                oldItem.studentId == newItem.studentId
            } else {
                false
            }
        }
        oldItem as CoinConsumeRecord
        newItem as CoinConsumeRecord
        // Two coin records with the same orderId but a different messageTab count as distinct
        // items.
        return oldItem.orderId == newItem.orderId && oldItem.messageTab == newItem.messageTab
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type == 0) {
            oldItem as BaseNode
            newItem as BaseNode
            return if (oldItem is GroupRecord && newItem is GroupRecord) {
                // Group content includes the child count and isExpanded, so expanding, collapsing
                // or changing a group's number of children makes DiffUtil rebind the header.
                oldItem.groupName == newItem.groupName &&
                        oldItem.groupRelax == newItem.groupRelax &&
                        oldItem.groupRelaxRatio == newItem.groupRelaxRatio &&
                        oldItem.groupFocus == newItem.groupFocus &&
                        oldItem.groupFocusRatio == newItem.groupFocusRatio &&
                        oldItem.groupReward == newItem.groupReward &&
                        oldItem.childNode?.size == newItem.childNode?.size &&
                        oldItem.isExpanded == newItem.isExpanded
            } else if (oldItem is PersonalRecord && newItem is PersonalRecord) {
                // studentId is already covered by identity, so only the displayed fields are
                // compared.
                oldItem.studentName == newItem.studentName &&
                        oldItem.relax == newItem.relax &&
                        oldItem.relaxRatio == newItem.relaxRatio &&
                        oldItem.focus == newItem.focus &&
                        oldItem.focusRatio == newItem.focusRatio &&
                        oldItem.reward == newItem.reward
            } else {
                false
            }
        }
        oldItem as CoinConsumeRecord
        newItem as CoinConsumeRecord

        // Coin record content rests entirely on CoinConsumeRecord's equals.
        return oldItem == newItem
    }
}
