/*
 * Launches the picker's camera once permission is granted; the dialog is held weakly, so grant
 * does nothing if the dialog has been garbage collected.
 */
package dialog

import android.view.View
import fe.GrantableRequest
import java.lang.ref.WeakReference

/**
 * Callback after the necessary permission is granted
 */
internal class CameraCaptureCallback(
    dialog: ImagePickerDialog,
    private val view: View
): GrantableRequest {
    private val dialogRef = WeakReference(dialog)

    override fun grant() {
        val imagePicker = dialogRef.get() ?: return
        imagePicker.launchCamera(view)
    }
}
