/*
 * Collects a group name and a set of checked students from the list passed in, then hands both to
 * onConfirm and closes. The name field's watcher keeps groupName trimmed and current. The student
 * card owns the check state and is read only when confirm is tapped. Confirm refuses with a toast
 * when no student is checked, when the name is blank, or when the name equals the reserved label
 * in the toast. Back presses and outside taps cannot close the dialog, and its size is set in
 * onResume.
 */
package classmanagement.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import coroutine.DimenUtils
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.widget.StudentListCard
import tech.velvivan.jalrivia.teacher.R

class AddGroupDialog(
  private val students: List<GroupMember> = emptyList(),
  private val onConfirm: (groupName: String, studentIds: List<Long>) -> Unit = { _, _ -> }
) : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With this set, the close icon and a passing confirm are what close the dialog.
    isCancelable = false
    // A copy the system recreates (no-argument) has lost its pupils and callback, so it closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.classmanagement_dialog_add_group, container, false)

  // Trimmed text of the name field, written by the watcher below and read only on confirm.
  private var groupName: String = ""

  override fun onResume() {
    super.onResume()
    // Applied again on each resume, once the dialog's window exists; 800 by 660 dp is converted to
    // pixels for the current screen.
    dialog?.window?.setLayout(
      DimenUtils.dpToPx(800f),
      DimenUtils.dpToPx(660f)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().findViewById<View>(R.id.image_close).setOnClickListener(object : View.OnClickListener {
      var lastClickTime = 0L
      override fun onClick(v: View) {
        val nowClickTime = System.currentTimeMillis()
        if (nowClickTime - lastClickTime > 1000) {
          lastClickTime = nowClickTime
          dismiss()
        }
      }
    })

    requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.classmanagement_add_group)
    requireView().findViewById<TextView>(R.id.et_group_name).addTextChangedListener(object :
      TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        groupName = s.toString().trim()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })
    // The delete button is hidden, so this dialog only adds.
    requireView().findViewById<View>(R.id.btn_delete).visibility = View.GONE
    requireView().findViewById<StudentListCard>(R.id.list_student_card).students = students
    requireView().findViewById<StudentListCard>(R.id.list_student_card).setOnItemCheckChange {
      // Checking a student takes the focus and the keyboard away from the name field
      if (requireView().findViewById<AppCompatEditText>(R.id.et_group_name).isFocused) {
        requireView().findViewById<AppCompatEditText>(R.id.et_group_name).clearFocus()
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggling with HIDE_NOT_ALWAYS closes the soft keyboard the focused field had opened.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
      }
    }

    requireView().findViewById<View>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
      // Same debounce as the close icon: taps within 1000 ms of the last counted one are ignored,
      // and a tap that fails a check still counts.
      var lastClickTime = 0L
      override fun onClick(v: View) {
        val nowClickTime = System.currentTimeMillis()
        if (nowClickTime - lastClickTime > 1000) {
          lastClickTime = nowClickTime
          val checkedIds = requireView().findViewById<StudentListCard>(R.id.list_student_card).checkedIds
          // checkedIds may be null or empty; either one stops confirm before the name is looked
          // at.
          if (checkedIds.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "至少选择一名学生", Toast.LENGTH_SHORT).show()
            return
          }
          if (groupName.isBlank()) {
            Toast.makeText(requireContext(), "请填写分组名称", Toast.LENGTH_SHORT).show()
            return
          }
          // Exact match against the trimmed name, so the reserved label with surrounding spaces is
          // refused too.
          if (TextUtils.equals("未分组", groupName)) {
            Toast.makeText(requireContext(), "分组名称不能为\"未分组\"", Toast.LENGTH_SHORT).show()
            return
          }
          onConfirm(groupName, checkedIds)
          dismiss()
        }
      }
    })

  }

  override fun getTheme() = R.style.base_DialogTheme_White
}
