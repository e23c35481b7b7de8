/*
 * Shows one of two add-member forms inside a fragment: a count form that reports how many members
 * to add, or a single form that reports a trimmed nickname and initial password. The constructor
 * used fixes mode, which selects both the layout from getLayoutResId and the listeners wired in
 * onViewCreated. onSubmit is stored as Any so that one field can hold either callback shape, and
 * each form casts it back to the shape it expects.
 */
package classmanagement.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.base.BaseFragment
import tech.velvivan.jalrivia.teacher.R

class AddMemberFragment : BaseFragment {
  /**
   * Set only by a constructor; any value other than MULTI_MODE falls through to the single-member
   * layout and listeners.
   */
  private val mode: Int
  @JvmField val onSubmit: Any

  constructor(onSubmit: (count: Int) -> Unit) {
    this.mode = MULTI_MODE
    this.onSubmit = onSubmit
  }

  constructor(onSubmit: (nickname: String?, initialPw: String?) -> Unit) {
    this.mode = SINGLE_MODE
    this.onSubmit = onSubmit
  }

  /** The copy the system recreates along with AddStudentDialog, which then closes. */
  constructor() : this({ _: String?, _: String? -> })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    when (mode) {
      MULTI_MODE -> {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.et_count_multi_add).apply {
          addTextChangedListener(NonEmptyTextWatcher(this@AddMemberFragment))
        }
        // The cast back to the count callback matches the MULTI_MODE constructor; if it does not
        // match, the ?. call does nothing and no callback runs.
        requireView().findViewById<AppCompatButton>(R.id.btn_positive_multi_add).setOnClickListener {
          // The text is trimmed before parsing, so " 12 " gives 12; a text that is no Int is ignored.
          val count = requireView().findViewById<AppCompatEditText>(R.id.et_count_multi_add).text.toString().trim().toIntOrNull() ?: return@setOnClickListener
          (onSubmit as? (Int) -> Unit)?.invoke(count)
        }
      }
      else -> {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.et_name_single_add).apply {
          addTextChangedListener(SingleNameTextWatcher(this@AddMemberFragment))
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_positive_single_add)
            .setOnClickListener {
              // Both fields are trimmed and passed even when empty, so a blank nickname reaches
              // the callback as an empty string, never as null.
              val nickname = requireView().findViewById<AppCompatEditText>(R.id.et_name_single_add).text.toString().trim()
              val password = requireView().findViewById<AppCompatEditText>(R.id.et_pw_single_add)
                  .text.toString().trim()
              (onSubmit as? (String?, String?) -> Unit)?.invoke(nickname, password)
            }
      }
    }
  }

  override fun getLayoutResId(): Int {

    return when (mode) {
      MULTI_MODE -> R.layout.classmanagement_fragment_multi_add
      else -> R.layout.classmanagement_fragment_single_add
    }
  }

  companion object {
    const val MULTI_MODE = 0
    const val SINGLE_MODE = 1
  }
}
