/*
 * Right-hand listener. While the bar is under 100, each call adds 20, animates the right bar,
 * records the time and asks the fragment to check for completion.
 */
package gesture

import kotlinx.android.synthetic.main.course_fragment_gesture_primary.*

class RightProgressTicker(private val fragment: GesturePrimaryFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.rightProgress < 100) {
            fragment.rightProgress += 20
            fragment.right_gesture_progress.animateProgress(fragment.rightProgress)
            fragment.rightTimestamp = System.currentTimeMillis()
            fragment.checkProgress()
        }
    }
}
