/*
 * Lists the gestures the game can ask for, each tied to the raw Lottie clip that shows it; the
 * four swipes share one clip and the two rotations another, which GestureDetectorView turns or
 * mirrors.
 */
package tech.velvivan.jalrivia.course.dimension.gesture

import androidx.annotation.RawRes
import tech.velvivan.jalrivia.teacher.R

enum class GestureMode(@RawRes val lottieRes: Int) {
    /**
     * swipe
     */
    SWIPE_DOWN(R.raw.course_left_shift),
    SWIPE_LEFT(R.raw.course_left_shift),
    SWIPE_RIGHT(R.raw.course_left_shift),
    SWIPE_UP(R.raw.course_left_shift),

    /**
     * pinch
     */
    PINCH_IN(R.raw.course_shrink),
    PINCH_OUT(R.raw.course_expand),

    /**
     * rotate
     */
    ROTATE_CLOCKWISE(R.raw.course_left_rotation),
    ROTATE_ANTICLOCKWISE(R.raw.course_left_rotation),

    /**
     * single tap
     */
    SINGLE_TAP(R.raw.course_single_click)
}
