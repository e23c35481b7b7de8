/*
 * Records the time of a left-side hit and re-checks progress; hits are ignored while the bar is
 * full.
 */
package gesture

class LeftPressHandler(private val fragment: GestureMediumFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.progress < 100) {
            fragment.leftPressed = true
            fragment.leftPressTime = System.currentTimeMillis()
            fragment.checkProgress()
        }
    }
}
