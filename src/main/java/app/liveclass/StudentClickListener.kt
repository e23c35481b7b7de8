/*
 * Toggles a RankAdapter row between expanded and collapsed on click, ignoring clicks within 400 ms
 * of the last accepted one.
 */
package app.liveclass

import android.view.View
import app.tree.TreeNode
import classroom.report.GroupRank
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StudentClickListener(
    time: Long,
    private val item: TreeNode,
    private val adapter: RankAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    // the debounce interval is fixed at 400 ms; time is not used
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - this.lastClickTime > 400) {
            this.lastClickTime = currentTimeMillis
            // item must be a GroupRank, or the cast throws.
            if ((item as GroupRank).isExpanded) {
                // The position is read from the holder at click time, so it reflects rows above
                // that were expanded or collapsed since binding.
                adapter.collapse(holder.bindingAdapterPosition)
            } else {
                adapter.expand(holder.bindingAdapterPosition)
            }
        }
    }
}
