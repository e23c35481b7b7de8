/*
 * Game-style course screen on top of BaseCourseActivity: setContentView wraps each subclass layout
 * in a shared game frame, the back button is wired after content is set, and the timer's remaining
 * seconds reach the time text through rewardCallback. startCountdown optionally plays a countdown
 * sequence before showTimeRemaining starts the task, and playScaleAnimation paces each countdown
 * step. Subclasses can swap the result dialog for a TrainingPromptDialog whose reward is the time
 * left.
 */
package app.focus.training

import org.koin.android.ext.android.get
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import app.capture.ClickDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog2.TrainingPromptDialog
import app.sound.FeedbackSoundPlayer
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import app.ui.formatMinutesSeconds

abstract class BaseGameActivity : BaseCourseActivity() {
    val soundPlayer: FeedbackSoundPlayer = get<FeedbackSoundPlayer>()

    /**
     * Writes the remaining seconds into the time text only when it is visible and the value is not
     * negative, so a tick of -1 leaves the last text shown.
     */
    private val remainingTimeListener = { timeRemaining: Int ->
        if (isTimeRemainingVisible) {
            if (timeRemaining >= 0) {
                findViewById<AppCompatTextView>(R.id.text_time_remaining).text = timeRemaining.formatMinutesSeconds()
            }
        }
    }

    /**
     * Hands the listener to the base class's timer observer, which calls it only for courses with
     * a duration.
     */
    override val rewardCallback get() = remainingTimeListener

    protected open val isTimeRemainingVisible: Boolean = true

    override fun onContentChanged() {
        super.onContentChanged()
        // Runs each time content changes, so the back button of the new view tree is wired.
        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(ClickDispatcher(this))
    }

    override fun onDestroy() {
        // Releases the sound pool before the base class releases the timer.
        soundPlayer.soundPool.release()
        super.onDestroy()
    }

    override fun showTrainingResultDialog(reward: Int, showReport: Boolean) {
        if (isResultDialogOverridden) {
            // The prompt shows the seconds left on the clock as its reward, or 0 before the timer
            // has a value; this branch does not use the reward and showReport arguments, and
            // offers the report only for TRAINING.
            val rewardPoint = trainingTimer.remainingSeconds.value ?: 0
            TrainingPromptDialog(
                this,
                rewardPoint,
                courseViewModel.buildDescription(false),
                courseViewModel.trainingType == TrainingType.TRAINING,
                ReportTrainingAction(this),
                finishAction,
                0
            ).show()
        } else {
            super.showTrainingResultDialog(reward, showReport)
        }
    }

    /**
     * 是否覆盖默认结果对话框
     */
    protected open val isResultDialogOverridden = false

    override fun setContentView(layoutResID: Int) {
        // The subclass layout is inflated into layout_container of the shared frame, and that
        // frame becomes the content view.
        val view = layoutInflater.inflate(R.layout.course_activity_base_game, null)
        val root = view as CoordinatorLayout
        val container: FrameLayout = root.findViewById(R.id.layout_container)
        layoutInflater.inflate(layoutResID, container, true)
        super.setContentView(root)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun startCountdown(withCountdown: Boolean = false) {
        if (withCountdown) {
            // With a countdown the 3-2-1 sequence runs in a lifecycle-bound coroutine and then
            // shows the time. Otherwise it starts immediately.
            lifecycleScope.launch {
                CountdownSequence(this@BaseGameActivity)(this)
            }
        } else {
            showTimeRemaining()
        }
    }

    fun showTimeRemaining() {
        findViewById<View>(R.id.text_time_remaining).let {
            // The time text is shown or hidden by isTimeRemainingVisible before the task, and so
            // the clock, starts.
            it.visibility = if (isTimeRemainingVisible) View.VISIBLE else View.GONE
        }
        startTrainingTask()
    }

    suspend fun playScaleAnimation(countdownImage: ImageView) {
        // Each axis grows from 0 to 1 and shrinks back to 0 over one second.
        val animX = ObjectAnimator.ofFloat(countdownImage, "scaleX", 0f, 1f, 0f)
        val animY = ObjectAnimator.ofFloat(countdownImage, "scaleY", 0f, 1f, 0f)
        AnimatorSet().apply {
            playTogether(animX, animY)
            interpolator = LinearInterpolator()
            duration = 1000
            start()
        }
        // The animator is only started, so this delay suspends for its length and consecutive
        // calls run one after another.
        delay(1000)
    }
}
