/*
 * Creates a TapGestureDetector that sends every touch-down through TapDownListener to a
 * SingleTapHandler for the given view.
 */
package gesture

import android.content.Context
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class TapDetectorProvider(
    private val context: Context,
    private val view: GestureDetectorView
) :
    () -> TapGestureDetector {
    override fun invoke(): TapGestureDetector {
        return TapGestureDetector(
            context, TapDownListener(SingleTapHandler(view))
        )
    }
}
