/*
 * Creates a SwipeGestureDetector whose SwipeHandler passes recognised flings on the given view to
 * that view's detect listener.
 */
package gesture

import android.content.Context
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class SwipeDetectorProvider(
    private val context: Context,
    private val view: GestureDetectorView
) :
    () -> SwipeGestureDetector {
    override fun invoke(): SwipeGestureDetector {
        return SwipeGestureDetector(
            context, SwipeHandler(view)
        )
    }
}
