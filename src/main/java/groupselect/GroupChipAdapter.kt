/*
 * Binds group chips that show a 1-based index, the group name and the group colour, and toggles
 * selection on tap. Selection is kept as group ids in selectedIds, not as positions. After each
 * toggle the chip is redrawn and defaultProvider is called; it does nothing unless the owner
 * replaces it.
 */
package groupselect

import android.content.res.ColorStateList
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.teacher.R

class GroupChipAdapter(
    layoutResId: Int = R.layout.course_layout_item_group_chip,
    data: MutableList<GroupData>
): BaseQuickAdapter<GroupData, BaseViewHolder>(layoutResId, data) {

    val selectedIds: MutableSet<Long> = mutableSetOf()
    var defaultProvider: () -> Unit = UnitSupplier

    override fun convert(holder: BaseViewHolder, item: GroupData) {
        val position = holder.bindingAdapterPosition
        holder.itemView.isSelected = selectedIds.contains(item.groupId)

        holder.getView<TextView>(R.id.tv_chip_index)
            .backgroundTintList = ColorStateList.valueOf(item.color)
        // The index comes from the binding position, so position 0 shows "1".
        holder.setText(R.id.tv_chip_index, "${position + 1}")
        holder.setText(R.id.tv_chip_name, item.groupName)
        holder.setTextColor(R.id.tv_chip_name, item.color)
        // toggles the group's selection
        holder.itemView.setOnClickListener {
            // remove returns false when the id was absent, so this one call both deselects and
            // decides whether to select. Items that share a groupId share one selection state.
            if (!selectedIds.remove(item.groupId)) {
                selectedIds.add(item.groupId)
            }
            val current = holder.bindingAdapterPosition
            // The position is -1 if the holder has been detached from the adapter since binding;
            // in that case the redraw is skipped.
            if (current >= 0) notifyItemChanged(current)
            defaultProvider()
        }
    }
}
