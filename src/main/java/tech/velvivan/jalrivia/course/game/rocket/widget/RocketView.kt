/*
 * Draws a rocket whose fire, wing and sonic-barrier layers animate to follow a speed mode, and
 * reports progress through an optional RocketListener. Assigning state picks a transition from the
 * old and new mode. Each transition sets a frame range on the fire Lottie view through
 * playFireFrames, attaches one transition listener and starts playback. Alongside that, speed and
 * stopSpeed show or hide the sonic barrier, and wingExpand and rewindWing open or fold the wing.
 * speedJob is shared by speed and stopSpeed so at most one delayed fade-out is pending. Coroutines
 * run on the view's MainScope, and those still pending are cancelled when the view leaves the
 * window.
 */
package tech.velvivan.jalrivia.course.game.rocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rocket.SpeedFromNormalListener
import rocket.SpeedFromSlowListener
import rocket.NormalFromSpeedListener
import rocket.NormalFromSlowListener
import rocket.SlowFromSpeedListener
import rocket.SlowFromNormalListener
import course.speed.SpeedMode
import tech.velvivan.jalrivia.course.ui.widget.MiniNorvoTor
import tech.velvivan.jalrivia.teacher.R

/**
 * Delegating CoroutineScope to MainScope makes launch run on the main thread, where the views may
 * be changed.
 */
class RocketView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0), CoroutineScope by MainScope() {
    /**
     * IDLE is only the start value: assigning IDLE goes through the SLOW branch and stores SLOW,
     * so the property never reads IDLE again. A pair not listed in a branch plays nothing and only
     * stores the new mode. That covers assigning the current mode and leaving IDLE.
     */
    var state: SpeedMode = SpeedMode.IDLE
        set(value) {
            when (value) {
                SpeedMode.SPEED -> {
                    when (field) {
                        SpeedMode.NORMAL -> {
                            speed()
                            wingExpand()
                            // NORMAL to SPEED plays fire frames 63–68 forwards and SPEED to NORMAL
                            // plays the same range backwards. The SLOW pairs mirror each other the
                            // same way with 75–80 and 51–56.
                            playFireFrames(63, 68, false)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                // Clearing listeners first leaves only this transition's listener
                                // on the fire view, so a listener from an earlier transition does
                                // not also run when this one ends.
                                removeAllAnimatorListeners()
                                addAnimatorListener(SpeedFromNormalListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        SpeedMode.SLOW -> {
                            speed()
                            wingExpand()
                            playFireFrames(75, 80, false, true)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                removeAllAnimatorListeners()
                                addAnimatorListener(SpeedFromSlowListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        else -> {
                        }
                    }
                    field = SpeedMode.SPEED
                }
                SpeedMode.NORMAL -> {
                    when (field) {
                        SpeedMode.SPEED -> {
                            stopSpeed()
                            rewindWing()
                            playFireFrames(63, 68, false, true)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                removeAllAnimatorListeners()
                                addAnimatorListener(NormalFromSpeedListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        SpeedMode.SLOW -> {
                            speed()
                            playFireFrames(51, 56, false)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                removeAllAnimatorListeners()
                                addAnimatorListener(NormalFromSlowListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        else -> {
                        }
                    }
                    field = SpeedMode.NORMAL
                }
                SpeedMode.SLOW, SpeedMode.IDLE -> {
                    when (field) {
                        SpeedMode.SPEED -> {
                            stopSpeed()
                            rewindWing()
                            playFireFrames(75, 80, false)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                removeAllAnimatorListeners()
                                addAnimatorListener(SlowFromSpeedListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        SpeedMode.NORMAL -> {
                            stopSpeed()
                            playFireFrames(51, 56, false, true)
                            findViewById<LottieAnimationView>(R.id.fire).apply {
                                removeAllAnimatorListeners()
                                addAnimatorListener(SlowFromNormalListener(this@RocketView))
                                playAnimation()
                            }
                        }
                        else -> {
                        }
                    }
                    field = SpeedMode.SLOW
                }
            }
        }

    /**
     * Holds the delayed fade-out launched by speed; speed and stopSpeed cancel it so an earlier
     * timer cannot hide the barrier at the wrong moment.
     */
    private var speedJob: Job? = null

    var listener: RocketListener? = null

    /**
     * The focus widget is updated only when the value changes; assigning the same value again does
     * nothing.
     */
    var focusValue: Double = 0.0
        set(value) {
            if (field != value) {
                field = value
                findViewById<MiniNorvoTor>(R.id.mini_focus_ball).setValue(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_rocket, this)

        // Caps the wing at frame 15, the same end frame wingExpand uses before the looping frames
        // start.
        findViewById<LottieAnimationView>(R.id.wing).setMaxFrame(15)
    }

    @JvmName("assignListener") // the property has the setter setListener
    fun setListener(listener: RocketListener) {
        this.listener = listener
    }

    fun playSpeedFire() {
        playFireFrames(69, 74, true)
        findViewById<LottieAnimationView>(R.id.fire).playAnimation()
    }

    fun playNormalFire() {
        playFireFrames(57, 62, true)
        findViewById<LottieAnimationView>(R.id.fire).playAnimation()
    }

    fun playSlowFire() {
        playFireFrames(45, 50, true)
        findViewById<LottieAnimationView>(R.id.fire).playAnimation()
    }

    /**
     * Only configures the fire view; callers start it with playAnimation. With reverse, playback
     * starts at to with speed -1 and runs down to from, so (63, 68, reverse) goes 68 to 63. With
     * repeat the range loops forever; otherwise it plays once.
     */
    fun playFireFrames(from: Int, to: Int, repeat: Boolean, reverse: Boolean = false) {
        findViewById<LottieAnimationView>(R.id.fire).apply {
            setMinAndMaxFrame(from, to)
            if (reverse) {
                frame = to
                speed = -1f
            } else {
                frame = from
                speed = 1f
            }
            repeatCount = if (repeat) LottieDrawable.INFINITE else 0
        }
    }

    /**
     * Makes the barrier visible so the fade can be seen, then fades alpha to 0 over 300 ms and
     * calls onIdle when the fade ends. The view is left visible at alpha 0.
     */
    fun fadeOutSonicBarrier() {
        findViewById<ImageView>(R.id.iv_sonic_barrier).isVisible = true
        findViewById<ImageView>(R.id.iv_sonic_barrier).animate().alpha(0f)
            .setInterpolator(LinearInterpolator())
            .setDuration(300)
            .withEndAction {
                listener?.onIdle()
            }
    }

    fun stopSpeed() {
        // Cancelling first keeps a pending three-second fade-out from running again after this
        // immediate one.
        speedJob?.cancel()
        fadeOutSonicBarrier()
    }

    fun speed() {
        // onSpeedStart is sent before any view changes.
        listener?.onSpeedStart()
        // Cancelling the previous timer restarts the three seconds on each call, so repeated calls
        // keep the barrier shown.
        speedJob?.cancel()
        findViewById<ImageView>(R.id.iv_sonic_barrier).apply {
            isVisible = true
            // Starting from alpha 0 makes the 300 ms fade-in run the whole way, even if the
            // barrier was still partly shown.
            alpha = 0f
        }
        findViewById<ImageView>(R.id.iv_sonic_barrier).animate().alpha(1f)
            .setInterpolator(LinearInterpolator())
            .setDuration(300)
        // The sonic barrier fades out again after three seconds.
        speedJob = launch {
            delay(3000)
            fadeOutSonicBarrier()
        }
    }

    /**
     * Plays the wing backwards once, within frames 0–20, from whatever frame it is on.
     */
    fun rewindWing() {
        findViewById<LottieAnimationView>(R.id.wing).apply {
            speed = -1f
            setMinFrame(0)
            setMaxFrame(20)
            repeatCount = 0
            removeAllAnimatorListeners()
            playAnimation()
        }
    }

    fun wingExpand() {
        listener?.onWingExpand()
        // The setup runs as a coroutine on the main dispatcher, so it happens after the current
        // call returns and after onWingExpand has been sent.
        launch {
            findViewById<LottieAnimationView>(R.id.wing).apply {
                frame = 0
                setMinFrame(0)
                setMaxFrame(15)
                repeatCount = 0
                speed = 1f

                removeAllAnimatorListeners()
                // When this one-shot expansion from frame 0 to 15 ends, WingAnimatorListener
                // switches the wing to its looping frames.
                addAnimatorListener(WingAnimatorListener(this@RocketView))
                playAnimation()
            }
            findViewById<LottieAnimationView>(R.id.wing).playAnimation()
        }
    }

    /**
     * Cancelling the scope's coroutines drops a pending fade-out and any wing expansion that has
     * not run yet.
     */
    override fun onDetachedFromWindow() {
        // Only the children are cancelled, so the scope stays usable and the view can launch again
        // if it is attached again.
        coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Callbacks come from the main thread. onSpeedStart fires when speed begins, onWingExpand when
     * the wing starts opening, and onIdle after each sonic-barrier fade-out.
     */
    interface RocketListener {
        fun onIdle()

        fun onWingExpand()

        fun onSpeedStop()

        fun onSpeedStart()
    }
}
