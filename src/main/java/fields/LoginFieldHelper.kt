package fields

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.doAfterTextChanged

/**
 * Pairs an input field with the tip line under it: an error message shows in the tip, and any
 * edit of the field hides the tip again (once [setup] has been called).
 */
class LoginFieldHelper(private val editText: EditText, private val tipView: TextView) {

    fun setup() {
        editText.doAfterTextChanged { tipView.visibility = View.INVISIBLE }
    }

    fun showError(@StringRes messageResId: Int) {
        tipView.setText(messageResId)
        tipView.visibility = View.VISIBLE
    }

    fun update(@StringRes messageResId: Int) {
        showError(messageResId)
    }
}
