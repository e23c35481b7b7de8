/*
 * Watches keyboard visibility through a global layout listener on the activity's content view,
 * tied to a lifecycle. The listener is attached at each ON_RESUME and detached at ON_PAUSE, and
 * the observer unregisters itself at ON_DESTROY.
 */
package tech.velvivan.base.common.extensions

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.KeyboardVisibilityListener

fun observeLayoutVisibility(
    lifecycle: Lifecycle,
    activity: Activity,
    onShow: () -> Unit,
    onHide: () -> Unit
): LifecycleObserver {
    val observer = object : LifecycleObserver {

        private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
            // Activity's root View
            listener = KeyboardVisibilityListener(contentView, onShow, onHide).apply {
                contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Does nothing if ON_PAUSE comes before any ON_RESUME, since no listener exists yet.
            listener?.run {
                val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            lifecycle.removeObserver(this)
        }
    }

    // The observer is returned so a caller can remove it before destroy.
    lifecycle.addObserver(observer)

    return observer
}
