/*
 * Keeps the last scale factor seen during a pinch. When the pinch ends, it fires the view's detect
 * listener only if the direction matches the view's mode and the tracker's scaleMode equals the
 * view's id.
 */
package gesture

import android.view.ScaleGestureDetector
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

class PinchListener(private val view: GestureDetectorView) :
    ScaleGestureDetector.OnScaleGestureListener {
    private var scaleFactor = 0F

    /**
     * The factor is read from the view's own tracker rather than from the detector argument.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // 获取缩放因子
        scaleFactor = view.pinchDetectorOf().scaleFactor
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // A factor above 1 counts as pinch out. A factor of 1 or below counts as pinch in,
        // including the initial 0 when onScale never ran.
        if (scaleFactor > 1) {
            if (view.gestureMode == GestureMode.PINCH_OUT)
                if (view.id == view.pinchDetectorOf().scaleMode)
                    view.onGestureDetectListener?.invoke()
        } else {
            if (view.gestureMode == GestureMode.PINCH_IN)
                if (view.id == view.pinchDetectorOf().scaleMode)
                    view.onGestureDetectListener?.invoke()
        }
    }
}
