/*
 * Invoked with no arguments, it shows a short toast over the given activity with the
 * consume-cancel string.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.widget.Toast
import tech.velvivan.jalrivia.teacher.R

class ConsumeCancelToast(private val activity: IxlaTiaActivity) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            activity,
            R.string.preference_consume_cancel_suc,
            Toast.LENGTH_SHORT
        ).show()
    }
}
