package memory

import android.app.Activity
import android.os.Build
import android.view.ViewGroup

/**
 * On Android 12 (API 31 and 32) a destroyed activity can stay reachable through its window's view
 * tree; dropping the views after onDestroy lets the activity be collected.
 */
fun Activity.fixAndroidTwelveMemoryLeak() {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
        (window?.decorView as? ViewGroup)?.removeAllViews()
    }
}
