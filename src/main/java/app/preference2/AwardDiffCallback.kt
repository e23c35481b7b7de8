/*
 * Diff rules for paged FocusMessage lists: two entries count as the same item, and as unchanged,
 * when their messageId values match.
 */
package app.preference2

import androidx.recyclerview.widget.DiffUtil
import focus.model.FocusMessage

object AwardDiffCallback : DiffUtil.ItemCallback<FocusMessage>() {
    override fun areItemsTheSame(oldItem: FocusMessage, newItem: FocusMessage): Boolean {
        return oldItem.messageId == newItem.messageId
    }

    override fun areContentsTheSame(oldItem: FocusMessage, newItem: FocusMessage): Boolean {
        return oldItem.messageId == newItem.messageId
    }
}
