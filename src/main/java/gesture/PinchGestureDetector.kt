package gesture

import android.content.Context
import android.view.ScaleGestureDetector
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

/**
 * Pinch detector of a GestureDetectorView: PinchListener reports a finished pinch in or out to the
 * view when scaleMode equals the view's id.
 */
class PinchGestureDetector(context: Context, view: GestureDetectorView) :
    ScaleGestureDetector(context, PinchListener(view)) {

    var scaleMode: Int = 0
}
