/*
 * Follows every lifecycle event of its owner and calls onActive or onInactive only when the owner
 * crosses minState; on DESTROYED it calls onInactive and stops observing. With minState STARTED,
 * ON_START activates, ON_PAUSE (state still STARTED) changes nothing, and ON_STOP deactivates.
 * Owner and minState must be non-null once events arrive.
 */
package tech.velvivan.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

abstract class Life(val lifecycleOwner: LifecycleOwner?, val minState: Lifecycle.State?) : LifecycleObserver {
    private var isActive = false

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent() {
        if (lifecycleOwner!!.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            onInactive()
            lifecycleOwner.lifecycle.removeObserver(this)
        } else {
            val isAtLeast = lifecycleOwner.lifecycle.currentState.isAtLeast(minState!!)
            if (isAtLeast != isActive) {
                isActive = isAtLeast
                if (isAtLeast) {
                    onActive()
                } else {
                    onInactive()
                }
            }
        }
    }

    protected abstract fun onActive()

    protected abstract fun onInactive()
}
