/*
 * Opens the system details settings page for this app, using a Uri of "package:" followed by the
 * package name; it does nothing if no activity resolves, and requireContext throws if the dialog
 * is detached.
 */
package dialog

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * Action for permission settings item click event
 */
internal class PermissionSettingsAction(private val dialog: ImagePickerDialog) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:${dialog.requireContext().packageName}")
        intent.data = uri

        val checkIntent = dialog.requireContext().packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
        if (checkIntent != null) {
            dialog.startActivity(intent)
        }
    }

}
