/*
 * Base screen for course videos. It wraps the subclass layout in a shared video layout and sets up
 * the player from the repository's course parameters. It also links playback and the training task
 * in both directions. Player events start, resume or pause the task, and the task's resumed and
 * paused callbacks resume or pause the player. Subclasses choose the resize mode and autoplay, and
 * they can react when the video starts and ends.
 */
package course.video

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import app.focus.training.BaseCourseActivity
import app.log.Logs
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.jalrivia.teacher.R

abstract class BaseVideoActivity : BaseCourseActivity(), Player.EventListener {

    /**
     * Obtained through Koin, and subclasses read it through courseConfig.
     */
    private val viewModel: VideoViewModel by viewModel()

    /** The course settings of this screen. */
    protected val courseConfig: VideoViewModel get() = viewModel

    /**
     * Assigned in onCreate, and reading this lateinit property before that throws.
     */
    lateinit var player: FocusExoVideoPlayer

    open val resizeMode: Int
        @AspectRatioFrameLayout.ResizeMode get() = AspectRatioFrameLayout.RESIZE_MODE_FIT

    abstract val shouldAutoPlay: Boolean

    /**
     * Runs on the first play only, so an override has to call super or the training task never
     * starts.
     */
    open fun onVideoStart() {
        Logs.d("BaseVideoActivity, onVideoStart")
        startTrainingTask()
    }

    open fun onVideoEnded() {
        Logs.d("BaseVideoActivity, onVideoEnded")
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupImmersiveMode()

        player = findViewById(R.id.video_payer)
        player.setTitle(viewModel.repository.courseParams.videoTitle)
        player.setResizeMode(resizeMode)
        player.setOnBackBtnClickListener {
            onBackPressed()
        }
        player.addPlaybackCallbacks(
                onFirstPlay = {
                    onVideoStart()
                },
                onResume = {
                    Logs.d("BaseVideoActivity, onVideoResume")
                    resumeTrainingTask()
                },
                onPause = {
                    Logs.d("BaseVideoActivity, onVideoPause")
                    // Pauses that happen while the screen is not in front cancel the task instead.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        pauseTrainingTask()
                    } else {
                        // This path is taken for pauses that arrive while the activity is not in
                        // the resumed state.
                        trainingTask.autoPause()
                    }
                },
                onEnded = {
                    onVideoEnded()
                }
        )
        // After the URI come a fixed true, the subclass's autoplay flag and the repository's
        // play-immediately flag.
        player.playVideo(
                Uri.parse(viewModel.repository.courseParams.videoUrl),
                true,
                shouldAutoPlay,
                viewModel.isPlayImmediately(),
        )
    }

    @CallSuper
    override fun onDestroy() {
        player.release()
        super.onDestroy()
        Logs.d("BaseVideoActivity, onDestroy")
    }

    @CallSuper
    override fun finish() {
        // The player is released both here and in onDestroy, so a second release call has to be
        // harmless.
        player.release()
        super.finish()
        Logs.d("BaseVideoActivity, finish")
    }

    @CallSuper
    override fun onTrainingStarted() {
        super.onTrainingStarted()
        Logs.d("BaseVideoActivity, onTrainingStarted")
    }

    @CallSuper
    override fun onTrainingResumed() {
        super.onTrainingResumed()
        Logs.d("BaseVideoActivity, onTrainingResumed")
        player.resume()
    }

    @CallSuper
    override fun onTrainingPaused() {
        super.onTrainingPaused()
        Logs.d("BaseVideoActivity, onTrainingPaused")
        player.pause()
    }

    // Wraps the given layout in the video screen, inside its mask container.
    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {
        // The layout is inflated with a null parent, so its root's layout params are ignored, and
        // the lint warning about this is suppressed.
        val view = layoutInflater.inflate(R.layout.course_base_activity_video, null)
        // The subclass layout is added as a child of the mask frame.
        layoutInflater.inflate(layoutResID, view.findViewById<FrameLayout>(R.id.layout_video_mask), true)
        super.setContentView(view)
    }
}
