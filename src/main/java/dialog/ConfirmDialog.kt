package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import tech.velvivan.jalrivia.teacher.R

/**
 * Asks the user to confirm an action: an optional title, a message, and confirm / cancel buttons.
 * Only confirm runs onConfirm; both buttons close the dialog.
 */
class ConfirmDialog(
    context: Context,
    title: Int? = null,
    content: Int,
    onConfirm: () -> Unit,
    cancelable: Boolean = true
) : AlertDialog(context) {

    init {
        title?.let { setTitle(it) }
        setMessage(context.getString(content))
        setButton(BUTTON_POSITIVE, context.getString(R.string.base_confirm)) { _, _ -> onConfirm() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.base_cancel)) { _, _ -> }
        setCancelable(cancelable)
    }
}
