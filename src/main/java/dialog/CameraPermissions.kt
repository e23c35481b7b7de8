package dialog

import android.Manifest
import fe.a_2

/**
 * There is a single shared slot, so a new request replaces any callback still pending.
 */
internal object CameraPermissions {
    /**
     * callback for camera capture permission
     */
    @JvmStatic
    var pendingCallback: a_2? = null

    /**
     * All permissions may requires when try to take a photo
     */
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
