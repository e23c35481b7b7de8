package permission

import android.Manifest

/**
 * Runtime permissions requested together.
 */
object PermissionGroups {
    /** Reading and writing shared storage, e.g. to save a downloaded update. */
    @JvmField
    val STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
