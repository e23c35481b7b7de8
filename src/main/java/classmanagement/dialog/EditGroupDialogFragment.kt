/*
 * Edits a group's name and members in a non-cancelable, fixed-size dialog built on the add-group
 * layout. A text watcher keeps groupName in step with the name field, StudentListCard holds which
 * members are checked, and confirm validates both before handing them to onConfirm. Delete asks
 * for confirmation through a warning dialog and then calls onCancel. The close button only
 * dismisses, without calling any callback.
 */
package classmanagement.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import coroutine.DimenUtils
import dialog.BaseWarningDialog
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.widget.StudentListCard
import tech.velvivan.jalrivia.teacher.R

class EditGroupDialogFragment(
  private var groupName: String = "",
  private val members: List<GroupMember> = emptyList(),
  private val onConfirm: (groupName: String, checkedMemberIds: List<Long>) -> Unit = { _, _ -> },
  private val onCancel: () -> Unit = {}
) : DialogFragment() {

  override fun getTheme(): Int {
    return R.style.base_DialogTheme_White
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With isCancelable false, back presses and outside taps do not close the dialog; only the
    // close, delete and confirm paths dismiss it.
    isCancelable = false
    // A copy the system recreates (no-argument) has lost its group and callbacks, so it closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.classmanagement_dialog_add_group, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Applied in onResume, once the dialog's window exists, which fixes the window at 800 by 660
    // dp whatever size the layout would wrap to.
    dialog?.window?.let { window ->
      window.setLayout(DimenUtils.dp(800f), DimenUtils.dp(660f))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Clicks within 1000 ms of the last handled one are ignored
    requireView().findViewById<View>(R.id.image_close).setOnClickListener(object : View.OnClickListener {
      private var lastClickTime = 0L

      override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000L) {
          lastClickTime = now
          dismiss()
        }
      }
    })
    requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.classmanagement_edit_group)
    // The initial text is set before the watcher is added, so this setText does not pass through
    // the watcher or change groupName.
    requireView().findViewById<AppCompatEditText>(R.id.et_group_name).setText(groupName)
    requireView().findViewById<TextView>(R.id.et_group_name).addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

      override fun afterTextChanged(s: Editable?) {
        groupName = s.toString().trim()
      }
    })
    requireView().findViewById<StudentListCard>(R.id.list_student_card).students = members
    requireView().findViewById<View>(R.id.btn_delete)
      .run {
        // Made visible explicitly so that the delete action is available in this edit form.
        visibility = View.VISIBLE
        setOnClickListener(object : View.OnClickListener {
          private var lastClickTime = 0L

          override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 1000L) {
              lastClickTime = now
              // Deletion itself is left to the caller. Confirming the warning calls onCancel and
              // then closes this dialog, while leaving the warning without confirming keeps the
              // edit form open.
              BaseWarningDialog(
                requireContext(),
                titleRes = R.string.classmanagement_warning_delete_group_title,
                messageRes = R.string.classmanagement_warning_delete_group_message,
                confirmRes = R.string.base_confirm_delete,
                onPositive = {
                  onCancel()
                  dismiss()
                },
                showCancel = true
              ).show()
            }
          }
        })
      }
    requireView().findViewById<View>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
      private var lastClickTime = 0L

      override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 1000L) {
          lastClickTime = now
          val checkedIds = requireView().findViewById<StudentListCard>(R.id.list_student_card).checkedIds
          // Checks run in order, so with no checked member and a blank name only the member toast
          // shows. On success onConfirm receives the current groupName and the checked ids, for
          // example ("A", [3, 7]).
          when {
            checkedIds.isNullOrEmpty() -> Toast.makeText(requireContext(), "至少选择一名学生", Toast.LENGTH_SHORT).show()
            groupName.isBlank() -> Toast.makeText(requireContext(), "请填写分组名称", Toast.LENGTH_SHORT).show()
            else -> {
              onConfirm(groupName, checkedIds)
              dismiss()
            }
          }
        }
      }
    })
  }
}
