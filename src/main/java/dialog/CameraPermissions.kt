package dialog

import android.Manifest
import fe.GrantableRequest

/**
 * There is a single shared slot, so a new request replaces any callback still pending.
 */
internal object CameraPermissions {
    /**
     * callback for camera capture permission
     */
    @JvmStatic
    var pendingCallback: GrantableRequest? = null

    /**
     * All permissions may requires when try to take a photo
     */
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
