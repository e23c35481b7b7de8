/*
 * Runs the single-rocket launch screen with two companion rockets. Sound cues are played in
 * response to the main rocket's listener callbacks. View-model LiveData is routed through
 * ValueObserver instances, each tagged with a numeric code. onIdle lifts all three rockets to
 * heights scaled from the peak, left and right values. onStopGame fires the launch animation.
 * onRoundStart disposes the ticker and flies every rocket off the top.
 */
package app.live.list

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieAnimationView
import coroutine.DimenUtils
import course.rocket.RocketSoundSet
import course.speed.SpeedMode
import kotlin.math.min
import kotlinx.android.synthetic.main.course_fragment_rocket_game.*
import org.koin.android.ext.android.get
import rocket.RocketFireListener
import rocket.RocketLaunchJob
import tech.velvivan.jalrivia.course.game.rocket.activity.RocketGameActivity
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketView
import tech.velvivan.jalrivia.teacher.R

class RocketGameFragment : BaseCourseFragment(), RocketView.RocketListener {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Resolved through Koin; its soundPool is released in onDestroy.
     */
    private val soundManager: RocketSoundSet = get()

    /**
     * Bottom resting y of the main rocket, set in onIdle; it is 0 until then.
     */
    private var rocketStartY = 0f
    /**
     * The y that a value of 100 maps to in computeTargetY.
     */
    private var topMarginPx = DimenUtils.dpToPx(120f)

    override fun onSpeedStart() {
        // A missing sound key means nothing is played.
        soundManager.sounds["ROCKET_SPEED_SOUND"]?.let {
            soundManager.play(it)
        }
    }

    override fun onSpeedStop() {
        soundManager.sounds["ROCKET_LAUNCH_SOUND"]?.let {
            soundManager.play(it)
        }
    }

    override fun onWingExpand() {
        soundManager.sounds["ROCKET_WING_SOUND"]?.let {
            soundManager.play(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view_rocket.setListener(this)
        view_left_rocket.setBody(R.drawable.course_rocket_companion_body1)
        // The companions start just below the screen, so onIdle's animations bring them up into
        // view.
        view_left_rocket.y = DimenUtils.getScreenHeight().toFloat()
        view_right_rocket.setBody(R.drawable.course_rocket_companion_body2)
        view_right_rocket.y = DimenUtils.getScreenHeight().toFloat()

        // peakValue gets another observer with code 0 in onIdle; after that, both observers
        // receive each change.
        getGameViewModel().state.observe(this.viewLifecycleOwner, ValueObserver(this, 3))
        getGameViewModel().peakValue.observe(this.viewLifecycleOwner, ValueObserver(this, 4))
        getGameViewModel().isFinished.observe(this.viewLifecycleOwner, ValueObserver(this, 5))
    }

    override fun onResumeGame() {
        surfaceview_background.onGameResumed()
    }

    override fun onPauseGame() {
        surfaceview_background.onGamePaused()
    }

    override fun onDestroy() {
        soundManager.soundPool.release()
        super.onDestroy()
    }

    override fun onStopGame() {
        // Calls the listener directly, which is this fragment, so the launch sound plays.
        view_rocket.listener?.onSpeedStop()
        view_rocket.state = SpeedMode.SLOW
        view_rocket.playFireFrames(0, 44, false)
        val flameView = view_rocket.findViewById<LottieAnimationView>(R.id.fire)
        // Clears earlier listeners so that repeated stops do not stack RocketFireListeners on the
        // flame view.
        flameView.removeAllAnimatorListeners()
        flameView.addAnimatorListener(RocketFireListener(view_rocket))
        flameView.playAnimation()
        view_rocket.launch(block = RocketLaunchJob(view_rocket, null))
        animation_smoke.playAnimation()
    }

    override fun getLayoutId() = R.layout.course_fragment_rocket_game

    /**
     * Linear map from 0 to rocketStartY and from 100 to topMarginPx. Example: start 1500 and
     * margin 300 with value 50 gives 1500 − 1200 × 0.5 = 900.
     */
    internal fun computeTargetY(value: Double) =
        rocketStartY - ((rocketStartY - topMarginPx) * value / 100).toFloat()

    override fun onIdle() {
        // Moves the planet down by its own height over two seconds.
        img_planet.animate().translationYBy(img_planet.height.toFloat()).duration = 2000
        val screenHeight = DimenUtils.getScreenHeight()
        rocketStartY = (screenHeight - view_rocket.height).toFloat()
        val position = IntArray(2)
        view_rocket.getLocationOnScreen(position)
        // min keeps the rocket from dropping: it takes whichever y is higher, the computed target
        // or the current on-screen y. A null peak gives rocketStartY.
        animateY(
            view_rocket,
            min(computeTargetY(getGameViewModel().peakValue.value ?: 0.0), position[1].toFloat()), 2000
        )
        animateY(
            view_left_rocket,
            computeTargetY(getGameViewModel().leftValue.value ?: 0.0), 2000
        )
        animateY(
            view_right_rocket,
            computeTargetY(getGameViewModel().rightValue.value ?: 0.0), 2000
        )

        // Every onIdle call registers three more observer instances on the same owner.
        getGameViewModel().peakValue.observe(this.viewLifecycleOwner, ValueObserver(this, 0))
        getGameViewModel().leftValue.observe(this.viewLifecycleOwner, ValueObserver(this, 1))
        getGameViewModel().rightValue.observe(this.viewLifecycleOwner, ValueObserver(this, 2))
        surfaceview_background.onGameStarted()
    }

    override fun onRoundStart() {
        surfaceview_background.onGameEnded()
        // The ticker is disposed before the activity is told that the game is over.
        getGameViewModel().ticker.dispose()
        (requireContext() as RocketGameActivity).onGameOver()
        // Setting y to minus each view's height lifts the view fully above its parent's top edge
        // within one second.
        animateY(
            view_rocket,
            -1f * view_rocket.height, 1000
        )
        animateY(
            view_left_rocket,
            -1f * view_left_rocket.height, 1000
        )
        animateY(
            view_right_rocket,
            -1f * view_right_rocket.height, 1000
        )
    }

    /**
     * Animates the absolute y, not the translation, easing in and out. A new y animation on the
     * same view replaces one still running.
     */
    internal fun animateY(view: View, targetY: Float, duration: Long) {
        view.animate().y(targetY).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            start()
        }
    }
}
