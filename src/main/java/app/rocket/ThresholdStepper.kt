/*
 * Moves a threshold in fixed steps toward the raw readings, at most once per minInterval while
 * they stay on one side, and reports each value through onStep. Example: value 45, step 10,
 * minInterval 15. update(30, 0) reports 45. update(30, 10) does nothing. update(30, 15) reports
 * 35.
 */
package app.rocket

class ThresholdStepper(
    private var value: Double,
    private val step: Double = 10.0,
    private val minInterval: Int = 15,
    private val onStep: (Double) -> Unit
) {
    private var lastDirection: Boolean? = null
    private var lastStepTime = 0

    fun onProgress(raw: Double, now: Int) = update(raw, now)

    fun update(raw: Double, now: Int) {
        val dir = raw < value

        // The first reading only records its side and reports the starting value.
        if (lastDirection == null) {
            lastDirection = dir
            lastStepTime = now
            onStep(value)
            return
        }

        if (dir == lastDirection) {
            if (now - lastStepTime >= minInterval) {
                value = if (dir) value - step else value + step
                onStep(value)
                lastStepTime = now
            }
        } else {
            // Crossing to the other side restarts the timer, so the next step needs another full
            // minInterval.
            lastDirection = dir
            lastStepTime = now
        }
    }
}
