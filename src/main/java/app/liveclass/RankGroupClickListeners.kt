package app.liveclass

import android.view.View
import classroom.report.GroupRank
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Coin button of a group row: rewards the whole group. Clicks within interval ms are ignored. */
internal class RankGroupAddCoinClickListener(
    private val interval: Long,
    private val adapter: RankAdapter,
    private val item: BaseNode
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            adapter.onGroupClick(item as GroupRank)
        }
    }
}

/**
 * Tapping a group row expands or collapses its students, with the arrow turned to match.
 * Clicks within interval ms are ignored.
 */
internal class RankGroupToggleClickListener(
    private val interval: Long,
    private val item: BaseNode,
    private val adapter: RankAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            val groupRank = item as GroupRank
            // The position is read at click time, so earlier expands above this row count.
            if (groupRank.isExpanded) {
                adapter.collapse(holder.bindingAdapterPosition)
            } else {
                adapter.expand(holder.bindingAdapterPosition)
            }
            holder.getView<View>(tech.velvivan.jalrivia.teacher.R.id.iv_expand).rotation =
                if (groupRank.isExpanded) 180f else 0f
        }
    }
}
