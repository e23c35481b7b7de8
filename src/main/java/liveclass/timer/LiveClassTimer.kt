/*
 * Counts seconds on a coroutine scope made by BundleUtils.createScope. start launches a loop that
 * wakes every second and, unless paused, increments elapsed and publishes it along with a derived
 * value in remainingData. pause and resume only toggle a flag, so a paused tick is skipped rather
 * than delayed. release cancels the scope, which ends the loop.
 */
package liveclass.timer

import androidx.lifecycle.MutableLiveData
import common.BundleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LiveClassTimer(
    private var totalSeconds: Int,
    private var countUp: Boolean,
) : TimerControl, CoroutineScope {
    private var paused: Boolean = false
    private var elapsed: Int = 0
    private val scope = BundleUtils.createScope()

    /**
     * Starts at totalSeconds until the first unpaused tick replaces it.
     */
    val remainingData = MutableLiveData(totalSeconds)
    private val elapsedLiveData = MutableLiveData(elapsed)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override val elapsedData get() = elapsedLiveData

    override fun resume() {
        paused = false
    }

    override fun pause() {
        paused = true
    }

    override fun release() {
        // Cancels this scope, ending any loop launched by start.
        cancel()
    }

    override fun start() {
        // Each call launches another loop, so calling start twice advances elapsed twice per
        // second.
        launch {
            while (isActive) {
                delay(1000)
                if (!paused) {
                    elapsed += 1
                    elapsedLiveData.value = elapsed
                    val remaining =
                        if (countUp) totalSeconds - elapsed else elapsed
                    remainingData.value = remaining
                }
            }
        }
    }
}
