/*
 * Platform GestureDetector with a mutable variant that swipe handlers compare against the view id.
 */
package gesture

import android.content.Context
import android.view.GestureDetector

class SwipeGestureDetector(context: Context, listen: SwipeListener) :
    GestureDetector(context, listen) {
    var variant = 0
}
