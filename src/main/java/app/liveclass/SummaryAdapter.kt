/*
 * Shows per-group summaries of relaxation, focus and reward figures, with each group's student
 * records nested beneath. Group headers (itemType -99) and student rows (-100) are drawn by
 * separate providers. Tapping a header expands or collapses its children through
 * GroupToggleClickListener, which calls this adapter's expand and collapse.
 */
package app.liveclass

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.toIntOrZero
import classroom.report.GroupRecord
import classroom.report.PersonalRecord
import tech.velvivan.jalrivia.teacher.R

internal class SummaryAdapter(
    nodes: MutableList<BaseNode>
) : BaseNodeAdapter(nodes) {

    init {
        addNodeProvider(GroupSummaryItemProvider())
        addNodeProvider(NormalSummaryItemProvider())
    }

    /**
     * Items must implement MultiItemEntity. The returned itemType picks the provider with the
     * matching itemViewType.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return (data[position] as MultiItemEntity).itemType
    }

    // Group header rows
    inner class GroupSummaryItemProvider : BaseNodeProvider() {
        override val layoutId: Int
            get() = R.layout.liveclass_layout_item_group_header_summary
        override val itemViewType: Int
            get() = -99

        override fun convert(holder: BaseViewHolder, item: BaseNode) {
            val groupRecord = item as GroupRecord
            // The member count follows the name in full-width brackets, so a group of 5 reads
            // "Name（5）". The count is members.size, not the number of child rows shown.
            holder.setText(R.id.tv_name, "${groupRecord.groupName}\uff08${groupRecord.members.size}\uff09")
            holder.setText(R.id.tv_relax_ratio, "${groupRecord.groupRelaxRatio}%")
            holder.setText(R.id.tv_relax_average, groupRecord.groupRelax.toString())
            holder.setText(R.id.tv_focus_ratio, "${groupRecord.groupFocusRatio}%")
            holder.setText(R.id.tv_focus_average, groupRecord.groupFocus.toString())
            holder.setText(R.id.tv_reward, groupRecord.groupReward.toString())
            val ivExpand = holder.getView<View>(R.id.iv_expand)
            // Reset on every bind, because a recycled view keeps the previous row's rotation.
            ivExpand.rotation = if (groupRecord.isExpanded) 180f else 0f
            // Throttled at 1000 ms, with a fresh listener per bind whose click timing starts over.
            holder.itemView.setOnClickListener(
                GroupToggleClickListener(1000L, item, this@SummaryAdapter, holder)
            )
        }
    }

    // Student rows
    inner class NormalSummaryItemProvider : BaseNodeProvider() {
        override val layoutId: Int
            get() = R.layout.liveclass_layout_item_group_normal_summary
        override val itemViewType: Int
            get() = -100

        override fun convert(holder: BaseViewHolder, item: BaseNode) {
            val record = item as PersonalRecord
            holder.setText(R.id.tv_name, record.studentName)
            // Null fields show as empty text, unlike RankAdapter's dash. Ratios gain a % suffix,
            // so 42 becomes "42%".
            holder.setText(R.id.tv_relax_ratio, record.relaxRatio?.let { "$it%" } ?: "")
            holder.setText(R.id.tv_relax_average, record.relax?.toIntOrZero()?.toString() ?: "")
            holder.setText(R.id.tv_focus_ratio, record.focusRatio?.let { "$it%" } ?: "")
            holder.setText(R.id.tv_focus_average, record.focus?.toIntOrZero()?.toString() ?: "")
            holder.setText(R.id.tv_reward, record.reward?.toString() ?: "")
        }
    }
}
