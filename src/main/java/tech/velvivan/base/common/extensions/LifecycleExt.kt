package tech.velvivan.base.common.extensions

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** Receiver form of [observeLayoutVisibility] used by the login screen. */
fun Lifecycle.observeLayoutVisibility(
    activity: Activity,
    onShown: () -> Unit,
    onHidden: () -> Unit
): LifecycleObserver = observeLayoutVisibility(this, activity, onShown, onHidden)
