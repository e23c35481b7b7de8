package fields

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/**
 * The clear button shows only while the field has text; tapping it empties the field.
 */
fun EditText.bindClearButton(clearButton: View) {
    clearButton.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    doAfterTextChanged { clearButton.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
    clearButton.setOnClickListener { setText("") }
}
