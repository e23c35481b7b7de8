package dialog

import android.content.Intent
import android.view.View

/**
 * Buttons of the image picker sheet: 0 picks an image from the gallery (its result comes back
 * under cameraRequestCode, with the image's uri), 1 takes a photo with the camera.
 */
class PickerClickListener(
    private val dialog: ImagePickerDialog,
    private val sheetView: View,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            val intent = Intent(Intent.ACTION_PICK).setType("image/*")
            dialog.startActivityForResult(intent, dialog.cameraRequestCode)
        } else {
            dialog.launchCamera(sheetView)
        }
    }
}
