/*
 * Controls a training timer through start, pause, resume, reset and release, and exposes elapsed
 * and remaining seconds as LiveData.
 */
package app.focus.training

import androidx.lifecycle.LiveData

/**
 * 训练计时器
 */
interface TrainingTimerControl {
    val elapsedSeconds: LiveData<Int>
    val remainingSeconds: LiveData<Int>
    fun pause()
    fun resume()
    fun reset(duration: Int, countDown: Boolean)
    fun release()
    fun start()
}
