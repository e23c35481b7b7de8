/*
 * Creates a ScaleGestureTracker whose PinchListener reports finished pinches of the given view
 * back to that view's detect listener.
 */
package gesture

import android.content.Context
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class PinchDetectorProvider(
    private val context: Context,
    private val view: GestureDetectorView
) :
    () -> ScaleGestureTracker {
    override fun invoke(): ScaleGestureTracker {
        return ScaleGestureTracker(
            context, PinchListener(view)
        )
    }
}
