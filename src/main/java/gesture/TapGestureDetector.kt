/*
 * Platform GestureDetector with a mutable variant that the tap handler compares against the view
 * id.
 */
package gesture

import android.content.Context
import android.view.GestureDetector

class TapGestureDetector(context: Context, listen: TapDownListener) :
    GestureDetector(context, listen) {
    var variant = 0
}
