package classmanagement.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import tech.velvivan.jalrivia.teacher.R

/**
 * Keeps the single-add positive button enabled only while the name field holds at least one
 * non-whitespace character.
 */
class SingleNameTextWatcher(private val fragment: AddMemberFragment) : TextWatcher {

  override fun afterTextChanged(s: Editable?) {
    fragment.requireView().findViewById<AppCompatButton>(R.id.btn_positive_single_add).isEnabled =
      fragment.requireView().findViewById<AppCompatEditText>(R.id.et_name_single_add).text?.isBlank() == false
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }
}
