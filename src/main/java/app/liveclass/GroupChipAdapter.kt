/*
 * Binds group chips that show a one-based index tinted with the group's color, the group name in
 * that color, and a selected state read from selectedPositions.
 */
package app.liveclass

import android.content.res.ColorStateList
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.course.schulte.PositionClickListener
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.teacher.R

class GroupChipAdapter(
    layoutResId: Int = R.layout.liveclass_layout_item_group_chip,
    data: MutableList<GroupData>
) : BaseQuickAdapter<GroupData, BaseViewHolder>(layoutResId, data) {

    /**
     * Holds adapter positions, not groups. The adapter only reads it, so whoever changes it must
     * refresh the affected rows for the selected state to show.
     */
    val selectedPositions = mutableSetOf<Int>()

    override fun convert(holder: BaseViewHolder, item: GroupData) {
        val position = holder.bindingAdapterPosition
        holder.itemView.isSelected = selectedPositions.contains(position)
        holder.getView<TextView>(R.id.tv_chip_index).backgroundTintList = ColorStateList.valueOf(item.color)
        holder.setText(R.id.tv_chip_index, (position + 1).toString())
        holder.setText(R.id.tv_chip_name, item.groupName)
        holder.setTextColor(R.id.tv_chip_name, item.color)

        // The listener keeps the position as it was at bind time.
        holder.itemView.setOnClickListener(PositionClickListener(this@GroupChipAdapter, position))
    }
}
