/*
 * Renders a tree of group and student nodes in one list, where each node's itemType picks either
 * the group provider or the student provider registered at construction. Group rows show the name
 * with the member count, a distinct style for virtual groups, an edit icon and an arrow that
 * follows the expanded state. Tapping a group row expands or collapses it through NodeAdapter.
 * Student rows bind the name, user name and a check box, and route their three actions through
 * debounced listeners to the callbacks passed to the constructor.
 */
package app.classmanagement

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter2.ContentAdapter
import app.model.GroupModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tree.NodeAdapter
import app.tree.TreeNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.classmanagement_item_list_student.view.*
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.teacher.R

class GroupStudentAdapter(
    nodes: MutableList<TreeNode>,
    val onGroupClick: (GroupModel) -> Unit,
    val onConfigClearance: (GroupMember) -> Unit,
    val onChangeClass: (GroupMember) -> Unit,
    val onResetClick: (GroupMember) -> Unit,
) : NodeAdapter(nodes) {

    /**
     * These colors are resolved from the adapter's context on first use, then reused for every
     * row.
     */
    private val colorPrimary by lazy { ContextCompat.getColor(context, R.color.base_colorPrimary) }
    private val colorTextPrimary by lazy { ContextCompat.getColor(context, R.color.base_textColorPrimary) }
    private val colorLightGrey by lazy { ContextCompat.getColor(context, R.color.base_colorLightGrey) }
    private val colorGroup by lazy { ContextCompat.getColor(context, R.color.classmanagement_color_group) }
    private val colorDivider by lazy { ContextCompat.getColor(context, R.color.base_colorDividerGrey) }

    init {
        addItemProvider(GroupItemProvider())
        addItemProvider(StudentItemProvider())
    }

    /**
     * Every node must implement MultiItemEntity, because its itemType selects the provider. A node
     * that does not implement it fails this cast.
     */
    override fun getItemViewType(data: MutableList<out TreeNode>, position: Int): Int {
        return (data[position] as MultiItemEntity).itemType
    }

    inner class GroupItemProvider : ContentAdapter() {
        override fun getLayoutId(): Int = -99

        override fun getViewType(): Int = R.layout.classmanagement_item_student_group

        override fun convert(holder: BaseViewHolder, item: TreeNode) {
            item as GroupModel

            val nameView = holder.getView<TextView>(R.id.tv_group_name)
            val ivDropdown = holder.getView<ImageView>(R.id.iv_dropdown)
            val ivEdit = holder.getView<ImageView>(R.id.iv_edit)
            // Virtual groups hide the edit icon, so only real groups can reach onGroupClick.
            ivEdit.visibility = if (item.isVirtual()) View.GONE else View.VISIBLE

            if (item.isVirtual()) {
                nameView.setTextColor(colorPrimary)
                holder.itemView.setBackgroundColor(colorGroup)
                ivDropdown.imageTintList = ColorStateList.valueOf(colorPrimary)
            } else {
                nameView.setTextColor(colorTextPrimary)
                holder.itemView.setBackgroundColor(colorLightGrey)
                ivDropdown.imageTintList = ColorStateList.valueOf(colorDivider)
            }
            // The member count is appended in full-width parentheses; for example, a group "A"
            // with 5 members shows A（5人）.
            nameView.text = "${item.groupName}（${item.memberCount}人）"

            // Expanded groups settle the arrow at 0 degrees and collapsed ones at -180. Because it
            // animates to an absolute angle, repeated binds do not keep turning it.
            ivDropdown.animate().rotation(if (item.expanded) 0f else 0f - 180)

            ivEdit.setOnClickListener(GroupClickListener(1000L, this@GroupStudentAdapter, item))

            holder.itemView.setOnClickListener(ExpandToggleClickListener(1000L, item, this@GroupStudentAdapter, holder))
        }
    }

    inner class StudentItemProvider : ContentAdapter() {

        override fun getLayoutId() = -100

        override fun getViewType() = R.layout.classmanagement_item_list_student

        override fun convert(holder: BaseViewHolder, item: TreeNode) {
            item as GroupMember
            holder.itemView.run {
                tv_name_item_student.text = item.nickname
                tv_username_item_student.text = item.userName
                // This member's listener is attached before the checked state is restored. Setting
                // isChecked on a recycled box therefore notifies this member's listener, not the
                // one left over from a previous row.
                cb_item_student.setOnCheckedChangeListener(MemberCheckChangeListener(item, 0))
                cb_item_student.isChecked = item.checked
                // New listeners are created on every bind, so each click acts on the member
                // currently shown in the recycled view.
                tv_config_clearance.setOnClickListener(ConfigClearanceClickListener(1000L, this@GroupStudentAdapter, item))
                tv_change_class.setOnClickListener(ChangeClassClickListener(1000L, this@GroupStudentAdapter, item))
                tv_reset_item_student.setOnClickListener(ResetClickListener(1000L, this@GroupStudentAdapter, item))
            }
        }
    }

}
