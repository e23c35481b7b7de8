/*
 * Receives a picked image file and its optional MIME type, stores both on the activity's open
 * edit-award dialog, then shows the image in it.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.view.View
import androidx.constraintlayout.widget.Group
import tech.velvivan.jalrivia.teacher.R
import java.io.File

class ImagePickedHandler(private val activity: IxlaTiaActivity) : (File, String?) -> Unit {
    override fun invoke(file: File, mimeType: String?) {
        val dialog = activity.editAwardDialog
        // With no edit-award dialog open, the picked file and type are dropped.
        if (dialog != null) {
            dialog.imageFile = file
            dialog.imageMimeType = mimeType
            // The add-image controls are hidden once a file has been chosen.
            dialog.findViewById<Group>(R.id.group_add_image).visibility = View.GONE
            app.productdialog.EditAwardDialog.loadImage(dialog, data = file)
        }
    }
}
