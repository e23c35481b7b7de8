/*
 * Property delegate for Fragment fields that holds a value until the view lifecycle reaches
 * ON_DESTROY, then drops it. Reading before any set or after that point throws.
 */
package tech.velvivan.base.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any> : LifecycleObserver {
    private var value: T? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Trying to call an auto-cleared value outside of the view lifecycle.")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Removing first keeps repeated sets from registering this observer twice on the same view
        // lifecycle.
        thisRef.viewLifecycleOwner.lifecycle.removeObserver(this)
        this.value = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        value = null
    }
}
