/*
 * Opens the system screen where the user lets this app install unknown apps, on behalf of the
 * fragment it was built with.
 */
package preference.dialog

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * Bound reference to VersionDialogFragment.startInstallPermissionSettingActivity.
 */
class InstallPermissionSettingRef(private val receiver: VersionDialogFragment) : () -> Unit {

    override fun invoke() {
        val packageURI = Uri.parse("package:${receiver.requireContext().packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        // Nothing happens when no activity can handle the intent. requireContext throws if the
        // fragment is not attached.
        if (receiver.requireContext().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            receiver.startActivity(intent)
        }
    }
}
