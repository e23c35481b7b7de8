/*
 * Base view for a focus display: four headband state properties pass each real change to an
 * overridable hook, and attention changes are passed on only while the band is in contact.
 * Headband data is observed only once, through a LiveDataDispatcher bound to this view with the
 * host context as lifecycle owner. Observation starts after inflation or when the view becomes
 * visible.
 */
package app.norvotor

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.LifecycleOwner

import app.log.Logs

import app.observer.LiveDataDispatcher

import service.ServiceLocator

abstract class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var lowPower: Boolean = false
        set(value) {
            // Repeated values are ignored, so the hook runs only on a real change, after the field
            // already holds the new value.
            if (field != value) {
                field = value
                onLowPowerChanged(value)
            }
        }

    /**
     * Whether the view is connected to the headband.
     * A change invokes [onConnectedChanged].
     */
    var connected: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                onConnectedChanged(value)
            }
        }

    /**
     * Whether the headband is in contact; attention
     * updates only apply while this is set.
     */
    var contacted: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                onSensorReadyChanged(value)
            }
        }

    /**
     * Latest attention value. A change while [contacted]
     * invokes [onAttentionUpdated].
     */
    var attention: Int = 0
        set(value) {
            // Before contact the value is dropped and the field keeps its old value. For example,
            // setting 40 before contact leaves 0, so setting 40 again after contact still fires.
            if (field != value && contacted) {
                field = value
                onAttentionUpdated(value)
            }
        }

    companion object {

        /**
         * Marks [view] as connected and in contact,
         * then applies the new [attention] value.
         */
        @JvmStatic
        fun onAttentionChanged(view: FocusView, attention: Int) {
            // Contact is set before attention; otherwise the attention setter would drop the value
            // while contacted is still false.
            view.connected = true
            view.contacted = true
            view.attention = attention
        }
    }

    /**
     * Set only after an observer is registered, so a null headbandData result lets a later call
     * try again.
     */
    private var headbandObserved = false

    fun observeHeadbandData() {
        if (headbandObserved) return
        Logs.debug("BaseFocusView, receiveGroupHeadbandData")
        // Throws IllegalAccessException unless the context itself is a LifecycleOwner.
        when (context) {
            is LifecycleOwner -> context as LifecycleOwner
            else -> throw IllegalAccessException("Cannot use focus ball without LifecycleOwner!")
        }.let { owner ->
            ServiceLocator.liveClassService.headbandData()?.run {
                observe(owner, LiveDataDispatcher(this@FocusView))
                headbandObserved = true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logs.debug("BaseFocusView, onAttachedToWindow")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        observeHeadbandData()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Checks this view's own visibility, because the callback also fires when an ancestor's
        // visibility changes.
        if (this.visibility == View.VISIBLE) {
            observeHeadbandData()
        }
    }

    protected open fun onLowPowerChanged(lowPower: Boolean) {}

    protected open fun onConnectedChanged(connected: Boolean) {}

    protected open fun onSensorReadyChanged(ready: Boolean) {}

    protected abstract fun onAttentionUpdated(attention: Int)
}
