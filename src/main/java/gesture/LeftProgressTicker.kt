/*
 * Left-hand listener. While the bar is under 100, each call adds 20, animates the left bar,
 * records the time and asks the fragment to check for completion.
 */
package gesture

import kotlinx.android.synthetic.main.course_fragment_gesture_primary.*

class LeftProgressTicker(private val fragment: GesturePrimaryFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.leftProgress < 100) {
            fragment.leftProgress += 20
            fragment.left_gesture_progress.animateProgress(fragment.leftProgress)
            fragment.leftTimestamp = System.currentTimeMillis()
            fragment.checkProgress()
        }
    }
}
