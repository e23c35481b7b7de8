/*
 * Runs a class task timer. startTimer, pauseTrainingTask and resumeTrainingTask drive
 * TrainingTimer and mirror each change into sessionTask, which the view model holds as its
 * sessionTimer. An observer on the remaining seconds calls finishTask when the count reaches zero
 * while the task is started. finishTask uploads the record and shows the result dialog, whose
 * finish callback closes the screen. A looping MediaPlayer, guarded by playerReady, plays the
 * chosen background sound, and the toolbar buttons and LiveData are wired to listener and observer
 * classes that call back into this activity.
 */
package tech.velvivan.jalrivia.course.classtask.activity

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.base.BaseActivity
import app.classtask.viewmodel.ClassTaskViewModel
import app.classtask.viewmodel.fetchBackgroundSounds
import androidx.lifecycle.lifecycleScope
import app.focus.training.DefaultTrainingTask
import app.focus.training.TrainingTask
import kotlinx.coroutines.launch
import app.focus.training.TrainingTimer
import app.focus.training.TrainingTimerControl
import app.dialog2.TrainingPromptDialog
import tech.velvivan.componentbase.data.model.AttentionInfo
import java.util.UUID
import classtask.ClassTaskObserver
import classtask.SoundSelectLongClickListener
import classtask.ToolbarToggleListener
import com.skydoves.balloon.Balloon
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R

/**
 * Class task (pomodoro) screen: counts the chosen duration down with an ongoing notification and
 * plays the chosen background sound while white noise is on.
 */
class ClassTaskActivity : BaseActivity() {

    val viewModel: ClassTaskViewModel by viewModel()

    /** Tooltip of the toolbar toggles; kept so the next toggle click can dismiss it. */
    @JvmField
    var countdownBalloon: Balloon? = null

    /** Ongoing notification of the running timer, built once the duration is known. */
    @JvmField
    var timerNotification: NotificationCompat.Builder? = null

    /**
     * The JVM getter is renamed so it does not clash with the public getTrainingTimer() method
     * below; the same holds for the other two delegates.
     */
    @get:JvmName("trainingTimerDelegate")
    private val trainingTimer: TrainingTimerControl by lazy { TrainingTimer(0, true) }
    @get:JvmName("messageSenderDelegate")
    private val messageSender: NotificationManagerCompat by lazy { NotificationManagerCompat.from(this) }
    @get:JvmName("playerDelegate")
    private val player: MediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            isLooping = true
            // Preparation is asynchronous: playerReady becomes true only here, and playback starts
            // only if white noise is enabled at that moment.
            setOnPreparedListener {
                playerReady = true
                if (viewModel.getWhiteNoiseEnable()) it.start()
            }
        }
    }
    private var playerReady = false

    /** State and events of the running task, which the timer screen follows. */
    private val sessionTask = DefaultTrainingTask()

    fun getTrainingTimer(): TrainingTimerControl = trainingTimer

    fun getMessageSender(): NotificationManagerCompat = messageSender

    fun getPlayer(): MediaPlayer = player

    fun isPlayerReady(): Boolean = playerReady

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_activity_class_task)
        // The view model is handed the same task instance this activity updates, before the
        // observers below are registered.
        viewModel.sessionTimer = sessionTask
        lifecycleScope.launch { viewModel.fetchBackgroundSounds() }

        findViewById<AppCompatImageView>(R.id.btn_music).run {
            setOnClickListener(ToolbarToggleListener(this@ClassTaskActivity, 0))
            setOnLongClickListener(SoundSelectLongClickListener(this@ClassTaskActivity))
            // Full opacity marks an enabled toggle and half opacity a disabled one.
            alpha = if (viewModel.getWhiteNoiseEnable()) 1f else 0.5f
        }
        findViewById<AppCompatImageView>(R.id.btn_focus_alert).run {
            setOnClickListener(ToolbarToggleListener(this@ClassTaskActivity, 1))
            alpha = if (viewModel.getFocusAlertEnable()) 1f else 0.5f
        }

        viewModel.intLiveData.observe(this, ClassTaskObserver(this, 0))
        viewModel.flagLiveData.observe(this, ClassTaskObserver(this, 1))
        viewModel.backgroundSoundsLiveData.observe(this, ClassTaskObserver(this, 2))
        trainingTimer.remainingSeconds.observe(this) {
            // Requiring STARTED keeps a zero before startTimer from ending the task. Because
            // finishTask sets DONE, later zeros do not end it again.
            if (it <= 0 && sessionTask.state == TrainingTask.TaskState.STARTED) finishTask()
        }
    }

    /** The time is up: the task's record is uploaded (b/task/record) and the dialog shows the coins it earned. */
    private fun finishTask() {
        trainingTimer.pause()
        sessionTask.state = TrainingTask.TaskState.DONE
        sessionTask.events.value = TrainingTask.TaskEvent.ON_END
        messageSender.cancel(NOTIFICATION_ID)
        val seconds = viewModel.repository.courseRecord.originDuration
        lifecycleScope.launch {
            val end = System.currentTimeMillis()
            // originDuration is in seconds: for 1500 the record starts 1,500,000 ms before now,
            // and the dialog below shows 1500 / 60 = 25 minutes; a null award shows 0 coins.
            val award = viewModel.repository.uploadTaskRecord(AttentionInfo(UUID.randomUUID().toString(), end - seconds * 1000, end, 0, null))
            TrainingPromptDialog(this@ClassTaskActivity, award ?: 0, getString(R.string.course_minute_suffix, seconds / 60), false, {}, ::finish, 1).show()
        }
    }

    /** Plays the sound at url in a loop once it is prepared; a null url stops the current one. */
    fun playMedia(url: String?) {
        // The flag drops before reset, so pause and resume skip the player until the new source is
        // prepared; a null or empty url leaves the player reset and silent.
        playerReady = false
        player.reset()
        if (url.isNullOrEmpty()) return
        player.setDataSource(url)
        player.prepareAsync()
    }

    fun startTimer() {
        trainingTimer.start()
        sessionTask.state = TrainingTask.TaskState.STARTED
        sessionTask.events.value = TrainingTask.TaskEvent.ON_START
    }

    fun pauseTrainingTask() {
        trainingTimer.pause()
        sessionTask.autoPause()
        // The player is paused or started only once it is prepared, because pause and start on an
        // unprepared MediaPlayer are invalid states.
        if (playerReady && player.isPlaying) player.pause()
    }

    fun resumeTrainingTask() {
        trainingTimer.resume()
        sessionTask.autoResume()
        if (playerReady && viewModel.getWhiteNoiseEnable()) player.start()
    }

    override fun onDestroy() {
        countdownBalloon?.dismiss()
        messageSender.cancel(NOTIFICATION_ID)
        trainingTimer.release()
        player.release()
        super.onDestroy()
    }

    companion object {
        /** Extra key of the class the task belongs to. */
        const val CLASS_ID = 0

        const val NOTIFICATION_ID = 1818
    }
}
