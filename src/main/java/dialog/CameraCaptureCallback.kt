package dialog

import android.view.View
import fe.a_2
import java.lang.ref.WeakReference

/**
 * Callback after the necessary permission is granted
 */
internal class CameraCaptureCallback(
    dialog: ImagePickerDialog,
    private val view: View
): a_2 {
    /**
     * Held weakly so a pending callback doesn't keep a closed dialog alive. If the dialog is gone,
     * nothing happens.
     */
    private val dialogRef = WeakReference(dialog)

    override fun grant() {
        val imagePicker = dialogRef.get() ?: return
        imagePicker.launchCamera(view)
    }
}
