/*
 * A two-hand gesture drill screen. Each detector is given a random gesture, and each gesture it
 * detects moves that hand's bar up by 20 through the ticker classes, which then call
 * checkProgress. When both bars reach 100, the drill adds 3 points if the two hands finished
 * within two seconds of each other. Otherwise it may show a timeout toast. After 500 ms, both
 * hands are reset and a new gesture pair is dealt. Task events from the shared playback state turn
 * the bars and listeners on and off.
 */
package gesture

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import jalrivia.viewmodel.AttentionCounterViewModel
import app.base.BaseFragment
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.android.synthetic.main.course_fragment_gesture_primary.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import focus.player.AudioPlayer
import app.sound.FeedbackSoundPlayer
import tech.velvivan.jalrivia.teacher.R
import app.text.advancedGestures
import app.text.basicGestures
import app.focus.training.TrainingTask
import app.ui.showToast

class GesturePrimaryFragment : BaseFragment() {

    /**
     * Resolved when the fragment is constructed; its sound pool is released in onDestroy.
     */
    private val soundEffects: FeedbackSoundPlayer = get()

    private val audioPlayer: AudioPlayer by inject()

    /**
     * Shared with the host activity's scope, so other fragments can read and clear the same
     * timeoutArmed flag.
     */
    private val timeoutViewModel: GestureViewModel by sharedViewModel()

    private val hintViewModel: AttentionCounterViewModel by sharedViewModel()

    /**
     * Runs from 0 to 100 in steps of 20, so five detected gestures fill a bar; the tickers write
     * it and checkProgress resets it.
     */
    var leftProgress: Int = STATE_IDLE

    var rightProgress: Int = STATE_IDLE

    /**
     * Time in ms of the latest left step; it is compared with rightTimestamp once both bars are
     * full.
     */
    var leftTimestamp: Long = 0

    var rightTimestamp: Long = 0

    override fun getLayoutResId(): Int {
        return R.layout.course_fragment_gesture_primary
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint counts down from 10; for example, a score of 3 shows 7, which is used both as
        // the plural quantity and as the format argument.
        hintViewModel.score.observe(viewLifecycleOwner) {
            hint_view.text = resources.getQuantityString(
                R.plurals.course_gesture_hint,
                10 - it,
                10 - it,
            )
        }
        // Enables the progress views and detectors on start or resume and disables them on pause or
        // end. Nothing is observed when playbackState is null.
        timeoutViewModel.playbackState?.events?.observe(viewLifecycleOwner) {
            when (it) {
                TrainingTask.TaskEvent.ON_START, TrainingTask.TaskEvent.ON_RESUME -> {
                    left_gesture_progress.isEnabled = true
                    right_gesture_progress.isEnabled = true
                    // A first gesture pair is dealt on start, and each hand's detector steps its bar.
                    if (it == TrainingTask.TaskEvent.ON_START) setupGestureDetectors()
                    left_gesture_detector.setOnGestureDetectListener(LeftProgressTicker(this))
                    right_gesture_detector.setOnGestureDetectListener(RightProgressTicker(this))
                }
                TrainingTask.TaskEvent.ON_PAUSE, TrainingTask.TaskEvent.ON_END -> {
                    left_gesture_progress.isEnabled = false
                    right_gesture_progress.isEnabled = false
                    left_gesture_detector.setOnGestureDetectListener(null)
                    right_gesture_detector.setOnGestureDetectListener(null)
                }
            }
        }
        // Playback starts as soon as the view exists; checkProgress later restarts the same player
        // with start().
        this.audioPlayer.play(Uri.parse("https://media.example/ToB/audio/gesture_timeout_hint.mp3"))
    }

    private fun setupGestureDetectors() {
        // The left hand always draws from basicGestures and the right from advancedGestures.
        left_gesture_detector.setGestureMode(basicGestures.random(Random))
        right_gesture_detector.setGestureMode(advancedGestures.random(Random))
    }

    fun checkProgress() {
        // A ticker stops calling once its own bar is full, but the other hand's steps still call
        // in, so the visibility test keeps the check mark and sound to one play per fill.
        if (leftProgress == 100 && left_correct.visibility != View.VISIBLE) {
            left_correct.visibility = View.VISIBLE
            left_correct.animate().alpha(1F).start()
            soundEffects.playCorrect()
        }
        if (rightProgress == 100 && right_correct.visibility != View.VISIBLE) {
            right_correct.visibility = View.VISIBLE
            right_correct.animate().alpha(1F).start()
            soundEffects.playCorrect()
        }
        if (leftProgress == 100 && rightProgress == 100) {
            // Both hands have to finish within two seconds of each other to score
            if (abs(leftTimestamp - rightTimestamp) <= 2000) {
                hintViewModel.addScore(3)
            } else if (timeoutViewModel.timeoutArmed) {
                // Clearing the flag shows the toast only once, until something else sets it again.
                timeoutViewModel.timeoutArmed = false
                requireContext().showToast(R.string.course_gesture_timeout)
                audioPlayer.start()
            }
            // Both bars stay at 100 during the delay, so the tickers ignore gestures until the
            // reset.
            lifecycleScope.launch {
                delay(500)
                leftProgress = STATE_IDLE
                rightProgress = STATE_IDLE
                // The view may be gone after the delay, so the progress values are reset but the
                // views are left alone.
                if (view == null) return@launch
                val left = left_correct
                val right = right_correct
                left.animate().alpha(0F).withEndAction {
                    left.visibility = View.INVISIBLE
                }.start()
                right.animate().alpha(0F).withEndAction {
                    right.visibility = View.INVISIBLE
                }.start()
                left_gesture_progress.resetProgress()
                right_gesture_progress.resetProgress()
                setupGestureDetectors()
            }
        }
    }

    override fun onDestroy() {
        audioPlayer.release()
        soundEffects.soundPool.release()
        super.onDestroy()
    }

    companion object {
        private const val STATE_IDLE = 0
    }
}
