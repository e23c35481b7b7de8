/*
 * One-second training timer on the main scope that publishes elapsed seconds and a remaining value
 * as LiveData. start launches a loop that waits one second first. Then, each second while not
 * paused, it increments elapsed and publishes either duration minus elapsed or elapsed itself.
 * pause and resume only toggle a flag, and release cancels the whole scope.
 */
package app.focus.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TrainingTimer constructor(
    private var duration: Int,
    private var countDown: Boolean
) : TrainingTimerControl, CoroutineScope by MainScope() {
    private var paused = false
    private var elapsed: Int = 0
    private val remainingData = MutableLiveData(duration)
    override val remainingSeconds: LiveData<Int> get() = remainingData
    private val elapsedData = MutableLiveData(elapsed)
    override val elapsedSeconds: LiveData<Int> get() = elapsedData

    override fun reset(duration: Int, countDown: Boolean) {
        this.duration = duration
        this.countDown = countDown
        // elapsed is not cleared here. After 5 ticks, reset(60, true) makes the next tick publish
        // 54.
        this.remainingData.setValue(duration)
    }

    override fun start() {
        launch {
            if (!isActive) return@launch
            delay(1000)
            while (true) {
                if (!paused) {
                    elapsed++
                    elapsedData.setValue(elapsed)
                    val remaining = if (countDown) {
                        // For example, duration 60 and elapsed 3 gives 57. The value keeps falling
                        // below zero once elapsed passes duration.
                        duration - elapsed
                    } else {
                        elapsed
                    }
                    remainingData.setValue(remaining)
                }
                if (isActive) {
                    delay(1000)
                } else {
                    break
                }
            }
        }
    }

    override fun pause() {
        this.paused = true
    }

    override fun resume() {
        this.paused = false
    }

    override fun release() {
        // After cancel, launch on this scope no longer runs its block, so start does nothing after
        // release.
        this.cancel()
    }
}
