/*
 * Stores true under key_gesture_show_guide in the activity's preferences, then starts the
 * activity's countdown; the write happens first.
 */
package gesture

import tech.velvivan.jalrivia.course.dimension.gesture.GestureGameActivity

class GuideDismissHandler(private val activity: GestureGameActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.repository.preferences.putBoolean("key_gesture_show_guide",
            true)
        activity.startCountdown()
    }
}
