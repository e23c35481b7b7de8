package callbacks

import android.view.View

/** On dismissal of the class dropdown, turns its arrow back from 180 degrees to rest. */
class DropdownDismissAction(private val arrow: View) : () -> Unit {
    override fun invoke() {
        arrow.animate().rotation(0f).start()
    }
}
