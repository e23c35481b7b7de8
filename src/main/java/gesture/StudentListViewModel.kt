package gesture

import androidx.lifecycle.Observer
import app.focus.training.TrainingTask
import kotlinx.android.synthetic.main.course_fragment_gesture_medium.*
import tech.velvivan.jalrivia.teacher.R

/**
 * The medium gesture round's observers (the name is the one the fragment uses). Kind 0 follows
 * the score and shows how many of the 10 points are still to get; kind 1 follows the course
 * events: on start a first gesture pair is dealt, on start or resume both detectors take presses,
 * and on pause or end they take none.
 */
class StudentListViewModel(
    private val fragment: GestureMediumFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val left = 10 - value as Int
                fragment.hint_view.text =
                    fragment.resources.getQuantityString(R.plurals.course_gesture_hint, left, left)
            }
            1 -> when (value as TrainingTask.TaskEvent) {
                TrainingTask.TaskEvent.ON_START, TrainingTask.TaskEvent.ON_RESUME -> {
                    if (value == TrainingTask.TaskEvent.ON_START) fragment.bindGestureDetectors()
                    fragment.left_gesture_detector.setOnGestureDetectListener(LeftPressHandler(fragment))
                    fragment.right_gesture_detector.setOnGestureDetectListener(RightPressHandler(fragment))
                }
                TrainingTask.TaskEvent.ON_PAUSE, TrainingTask.TaskEvent.ON_END -> {
                    fragment.left_gesture_detector.setOnGestureDetectListener(null)
                    fragment.right_gesture_detector.setOnGestureDetectListener(null)
                }
            }
        }
    }
}
