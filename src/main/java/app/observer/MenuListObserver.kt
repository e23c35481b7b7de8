package app.observer

import androidx.lifecycle.Observer
import app.preference2.PreferenceMenuAdapter
import award.PreferenceEntry

/** Shows the red dot on the message entry of the menu while there are messages. */
class MenuListObserver(private val adapter: PreferenceMenuAdapter) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        PreferenceEntry.MESSAGE.withRedDot = when (value) {
            is Collection<*> -> value.isNotEmpty()
            is Number -> value.toInt() > 0
            is Boolean -> value
            else -> false
        }
        adapter.notifyItemChanged(PreferenceEntry.MESSAGE.ordinal)
    }
}
