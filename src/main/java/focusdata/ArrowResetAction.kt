/*
 * Callable animating the given view's rotation back to zero degrees.
 */
package focusdata

import android.view.View

class ArrowResetAction(private val view: View) : () -> Unit {
    override fun invoke() {
        view.animate().rotation(0f).start()
    }
}
