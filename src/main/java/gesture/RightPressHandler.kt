/*
 * Records the time of a right-side hit and re-checks progress; hits are ignored while the bar is
 * full.
 */
package gesture

class RightPressHandler(private val fragment: GestureMediumFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.progress < 100) {
            fragment.rightPressed = true
            fragment.rightPressTime = System.currentTimeMillis()
            fragment.checkProgress()
        }
    }
}
