/*
 * Contract for a pausable timer that exposes elapsed seconds as LiveData.
 */
package liveclass.timer

import androidx.lifecycle.LiveData

interface TimerControl {
    val elapsedData: LiveData<Int>
    fun resume()
    fun pause()
    fun release()
    fun start()
}
