package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import tech.velvivan.jalrivia.teacher.R

/**
 * Tells the teacher that the training has been completed; its single button closes it, and the
 * caller's dismiss listener takes it from there.
 */
class CompletionDialog(context: Context) : AlertDialog(context) {

    init {
        setMessage(context.getString(R.string.promote_completed))
        setButton(BUTTON_POSITIVE, context.getString(R.string.base_done)) { _, _ -> }
        setCancelable(false)
    }
}
