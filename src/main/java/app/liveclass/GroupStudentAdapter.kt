/*
 * Binds one row per student in a group: number, nickname, headband serial, a front tint and name
 * enabled state that follow the connection, and icons for not contacted, low battery and a
 * headband that is assigned but not connected.
 */
package app.liveclass

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R

class GroupStudentAdapter(
    layoutResId: Int = R.layout.liveclass_layout_item_group,
    var groupId: Long,
    var groupName: String,
    data: MutableList<LiveStudentData>
) : BaseQuickAdapter<LiveStudentData, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LiveStudentData) {
        val position = holder.bindingAdapterPosition

        // The number is the one-based binding position put into a string resource, so it follows
        // list order, not any student field.
        holder.setText(R.id.text_no, context.getString(R.string.liveclass_normal_class_student_no, position + 1))
        holder.setText(R.id.text_name, item.nickname)
        holder.setEnabled(R.id.text_name, item.connected)
        holder.setText(R.id.text_sn, item.headbandSn)

        val layoutFront = holder.getView<ViewGroup>(R.id.layout_front)
        val frontColorInt = if (item.connected) R.color.liveclass_connected_front_color else R.color.liveclass_student_front_color
        layoutFront.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, frontColorInt))

        // Only connected students can show the not-contacted icon; a disconnected student never
        // shows it.
        holder.setVisible(R.id.img_not_contacted, item.connected && !item.contacted)
        holder.setVisible(R.id.img_low_battery, item.isLowPower)
        holder.setVisible(R.id.iv_translucent_headband, !item.headbandSn.isBlank() && !item.connected)

        // Each bind puts the row's motion layout back at its start, so a recycled row does not
        // keep the progress left by the student it showed before.
        holder.getView<MotionLayout>(R.id._motion_item_group).progress = 0f
    }
}
