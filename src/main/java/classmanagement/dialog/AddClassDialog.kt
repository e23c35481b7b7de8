/*
 * Shows a form for creating a class: the teacher field is filled with the current user's nickname,
 * the class name is typed, and the grade is picked from a dropdown built from the grades passed
 * in. Typing and picking only update className and gradeId. Nothing is checked until confirm,
 * which needs a picked grade and a non-blank name before it hands both to onConfirm and closes.
 * Each button ignores repeat taps within a second.
 */
package classmanagement.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.dimens.Dimens
import app.model.GradeModel
import classmanagement.ui.ListPopup
import com.google.android.material.textfield.TextInputEditText
import service.ServiceLocator
import tech.velvivan.jalrivia.teacher.R

class AddClassDialog(
  private val grades: List<GradeModel> = emptyList(),
  private val onConfirm: (className: String, gradeId: Long) -> Unit = { _, _ -> }
) : DialogFragment() {

  // Trimmed text of the class name field, kept current by the watcher below and read only on
  // confirm.
  private var className: String = ""
  // -1 until a grade has been picked
  private var gradeId: Long = -1L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A copy the system recreates (no-argument) has lost its grades and callback, so it closes;
    // the add button opens a new one.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.classmanagement_dialog_add_class, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().findViewById<TextInputEditText>(R.id.et_teacher_inner).setText(
      ServiceLocator.userService.currentUser().nickname
    )

    requireView().findViewById<View>(R.id.btn_confirm).setOnClickListener(object :
      View.OnClickListener {
      // Each listener has its own debounce: a tap counts only if more than 1000 ms passed since
      // the last counted one, e.g. counted at 5000, ignored at 5600, counted at 6100.
      var lastClickTime = 0L
      override fun onClick(v: View) {
        val nowClickTime = System.currentTimeMillis()
        if (nowClickTime - lastClickTime > 1000) {
          // The time is stored before validation, so a tap that fails a check still blocks another
          // tap for a second.
          lastClickTime = nowClickTime
          // The grade is checked before the name, so each tap shows at most one toast, naming the
          // first missing field.
          if (gradeId == -1L) {
            Toast.makeText(requireContext(), "请选择年级", Toast.LENGTH_SHORT).show()
            return
          }
          // isBlank on already trimmed text rejects names that are empty or only whitespace.
          if (className.isBlank()) {
            Toast.makeText(requireContext(), "请填写班级名称", Toast.LENGTH_SHORT).show()
            return
          }
          onConfirm(className, gradeId)
          dismiss()
        }
      }
    })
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
    requireView().findViewById<View>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
      var lastClickTime = 0L
      override fun onClick(v: View) {
        val nowClickTime = System.currentTimeMillis()
        if (nowClickTime - lastClickTime > 1000) {
          lastClickTime = nowClickTime
          dismiss()
        }
      }
    })

    // Placeholder text; gradeId stays -1 until a popup item is chosen, so confirm still refuses.
    requireView().findViewById<AppCompatTextView>(R.id.tv_checked_grade).text = "请点击选择年级"

    requireView().findViewById<TextView>(R.id.et_class_name_inner).addTextChangedListener(object :
      TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Runs after every edit, so className matches the field minus surrounding whitespace.
        className = s.toString().trim()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    requireView().findViewById<View>(R.id.tv_checked_grade).setOnClickListener(object :
      View.OnClickListener {
      var lastClickTime = 0L

      override fun onClick(v: View) {
        val nowClickTime = System.currentTimeMillis()
        if (nowClickTime - lastClickTime > 1000) {
          lastClickTime = nowClickTime
          val anchorView = requireView().findViewById<View>(R.id.tv_checked_grade)
          val iconView = requireView().findViewById<View>(R.id.iv_dropdown)
          // Names are mapped in list order, so the index the popup reports is also an index into
          // grades.
          val gradeNames = grades.map { it.displayName }

          // The arrow turns 180 degrees while the popup is open and back to 0 in onDismiss.
          iconView.animate().rotation(180f).start()

          // The popup drops below the grade field, offset down by Dimens.TEN_DP_PX and aligned to
          // its start. Choosing an item shows its name in the field and stores its id.
          ListPopup(
            requireContext(),
            gradeNames,
            onItemSelected = { index ->
              val grade = grades[index]
              requireView().findViewById<AppCompatTextView>(R.id.tv_checked_grade).text = grade.displayName
              gradeId = grade.gradeId
            },
            onDismiss = {
              iconView.animate().rotation(0f).start()
            }
          ).showAsDropDown(anchorView, 0, Dimens.TEN_DP_PX, Gravity.START or Gravity.BOTTOM)

        }
      }
    })


  }

  override fun getTheme() = R.style.base_DialogTheme_White
}
