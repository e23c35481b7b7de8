/*
 * A platform scale gesture detector with an extra mutable scaleMode integer that starts at 0.
 */
package gesture

import android.content.Context
import android.view.ScaleGestureDetector

class ScaleGestureTracker(context: Context, listener: ScaleGestureDetector.OnScaleGestureListener?) :
    ScaleGestureDetector(context, listener) {
    var scaleMode: Int = 0
}
