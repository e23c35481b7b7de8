package adapter

import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.jalrivia.classmanagement.domain.models.StudentModel
import tech.velvivan.jalrivia.teacher.R

/**
 * Student rows of the class-management student tab: name, user name, a check box for deletion,
 * and the clearance, change-class and reset-password actions.
 */
class StudentAdapter(
    students: List<StudentModel>,
    private val selectStudent: (StudentModel) -> Unit,
    private val openClassChangeDialog: (StudentModel) -> Unit,
    private val openPasswordResetDialog: (StudentModel) -> Unit,
) : BaseQuickAdapter<StudentModel, BaseViewHolder>(R.layout.classmanagement_item_list_student, students.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: StudentModel) {
        holder.setText(R.id.tv_name_item_student, item.name.orEmpty())
        holder.setText(R.id.tv_username_item_student, item.userName)
        holder.getView<AppCompatCheckBox>(R.id.cb_item_student).run {
            // Cleared first so setting the bound value does not report to the previous student.
            setOnCheckedChangeListener(null)
            isChecked = item.checked
            setOnCheckedChangeListener { _, checked -> item.checked = checked }
        }
        holder.getView<android.view.View>(R.id.tv_config_clearance).setOnClickListener { selectStudent(item) }
        holder.getView<android.view.View>(R.id.tv_change_class).setOnClickListener { openClassChangeDialog(item) }
        holder.getView<android.view.View>(R.id.tv_reset_item_student).setOnClickListener { openPasswordResetDialog(item) }
    }
}
