/*
 * Base SurfaceView for a focus game that runs its work in coroutines on Dispatchers.IO under one
 * SupervisorJob. When the surface is first created, surfaceCreated calls initialize, launches
 * startGame and calls onGameReady. On each later creation it skips initialize and calls
 * onGameStarted directly. onGameStarted runs a frame loop of roughly 16 ms that eases a working
 * speed toward speed and feeds the rounded value to updateProgress. surfaceDestroyed clears
 * surfaceRunning and cancels all launched coroutines, which ends that loop. Subclasses supply
 * speed, initialize, startGame and updateProgress.
 */
package app.focus.training

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.log.Logs
import java.lang.System.currentTimeMillis
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class FocusGameSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle), CoroutineScope, SurfaceHolder.Callback {
    /**
     * 游戏是否开始
     */
    @Volatile var gameStarted = false
    /**
     * 游戏是否暂停
     */
    @Volatile var gamePaused = false
    /**
     * 是否初始化
     */
    var initialled = false
    /**
     * Surface是否处于运行状态
     */
    @Volatile var surfaceRunning = false
    /**
     * surfaceCreated calls this only on the first creation; the default does nothing.
     */
    var onGameReady: () -> Unit = NoopCallback

    // 所有启动的任务共用同一个 Job
    private val job = SupervisorJob()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. cancelChildren leaves
     * the job active, so later surfaceCreated calls can launch again.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    open fun onGameEnded() {
        Logs.debug("FocusGameSurfaceView, onGameEnded")
        // The frame loop checks gameStarted on each pass, so it exits on its next iteration.
        gameStarted = false
    }

    fun onGamePaused() {
        Logs.debug("FocusGameSurfaceView, onGamePaused")
        // While paused, the loop only skips updateProgress; the speed easing and frame pacing keep
        // running.
        gamePaused = true
    }

    fun onGameResumed() {
        Logs.debug("FocusGameSurfaceView, onGameResumed")
        gamePaused = false
    }

    open fun onGameStarted() {
        Logs.debug("FocusGameSurfaceView, onGameStarted")
        gameStarted = true
        launch {
            val elapsed = AtomicLong(currentTimeMillis())
            // The working speed starts at the speed value read when the loop launches.
            val currentSpeed = AtomicReference(speed)
            while (surfaceRunning && gameStarted) {
                // 修改速度 currentSpeed
                if (currentSpeed.get() > speed) {
                    // The working speed moves 0.1 per frame toward speed. For example, a jump from
                    // 2.0 to 3.0 takes about ten frames.
                    currentSpeed.set(currentSpeed.get() - 0.1f)
                } else if (currentSpeed.get() < speed) {
                    currentSpeed.set(currentSpeed.get() + 0.1f)
                }

                // updateProgress
                if (!gamePaused) {
                    // roundToInt rounds half away from zero, so 2.4 gives 2 and 2.5 gives 3.
                    val progress = currentSpeed.get().roundToInt()
                    updateProgress(progress)
                }
                // delay
                val diff = currentTimeMillis() - elapsed.get()
                // Pads each frame to about 16 ms. A pass that took 5 ms waits 11 ms; a pass that
                // took 16 ms or more does not wait.
                if (diff < 16) {
                    delay(16 - diff)
                }
                // The timestamp is taken after the delay, so the next diff measures only the next
                // pass's own work.
                elapsed.set(currentTimeMillis())
            }
        }
    }

    abstract var speed: Float
    abstract fun initialize()
    abstract fun startGame()
    abstract fun updateProgress(progress: Int)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logs.debug("FocusGameSurfaceView, onAttachedToWindow")
        holder?.addCallback(this)
        // The transparent format and the z-order calls let this surface draw over the window
        // content behind it.
        this.holder?.setFormat(PixelFormat.TRANSPARENT)
        this.setZOrderOnTop(true)
        this.setZOrderMediaOverlay(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logs.debug("FocusGameSurfaceView, onDetachedFromWindow")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logs.debug("FocusGameSurfaceView, surfaceChanged")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Logs.debug("FocusGameSurfaceView, surfaceCreated")
        // initialize runs only before the first creation has set initialled.
        if (!initialled) {
            initialize()
        }
        launch {
            startGame()
        }
        surfaceRunning = true
        // initialled is still false on the first creation, so this branch picks onGameReady then
        // and onGameStarted on every recreation.
        if (initialled) {
            onGameStarted()
        } else {
            onGameReady()
        }
        initialled = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Logs.debug("FocusGameSurfaceView, surfaceDestroyed")
        surfaceRunning = false
        // Cancels the frame loop and any running startGame coroutine at their next suspension
        // point.
        job.cancelChildren()
    }

    /**
     * Default for onGameReady so callers can invoke it without a null check.
     */
    private object NoopCallback : () -> Unit {
        override fun invoke() {
        }
    }
}
