package utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * True when every one of permissions is already granted (also when none are given).
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * True when every result of a permission request is PERMISSION_GRANTED.
     */
    fun isAllGranted(vararg grantResults: Int): Boolean =
        grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
