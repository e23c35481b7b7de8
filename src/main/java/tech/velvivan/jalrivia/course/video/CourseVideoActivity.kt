/*
 * Plays a course video with the pause button hidden and a progress bar that tracks the player's
 * loading state, then returns RESULT_OK and finishes the training task when the video ends. When
 * the repository reports VideoPlayType.Teacher, it also embeds the live class control fragment and
 * listens for local cancel, pause and resume broadcasts. onDestroy unregisters that listener under
 * the same check.
 */
package tech.velvivan.jalrivia.course.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.localbroadcastmanager.content.LocalBroadcastManager as TrainingManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.Player
import course.video.BaseVideoActivity
import org.koin.android.ext.android.inject
import ug.CourseRepository
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.MainScope
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/course/video")
class CourseVideoActivity : BaseVideoActivity() {

    private val scopeHelper = MainScope()

    private val videoConfig by inject<CourseRepository>()
    private val trainingManager by inject<TrainingManager>()
    private val resourceHolder = CompositeDisposable()
    /**
     * Maps each of the three training actions to finishing the activity, pausing or resuming; any
     * other action, or a null intent, is ignored.
     */
    private val trainingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "tech.velvivan.action.CANCEL_TRAINING" -> finishAfterTransition()
                "tech.velvivan.action.PAUSE_TRAINING" -> pauseTrainingTask()
                "tech.velvivan.action.RESUME_TRAINING" -> resumeTrainingTask()
            }
        }
    }

    /**
     * The result is set before finishTrainingTask, so RESULT_OK is already recorded when the
     * training task finishes.
     */
    override fun onVideoEnded() {
        super.onVideoEnded()
        setResult(RESULT_OK)
        finishTrainingTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate so it is already in place while the base class
        // runs its own setup.
        setContentView(R.layout.course_activity_course_video)
        super.onCreate(savedInstanceState)

        hideNorvoTor()
        player.apply {
            showPauseButton = false
            addPlayerListener(object : Player.Listener {
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    this@CourseVideoActivity.findViewById<ProgressBar>(R.id.progress_bar).isVisible = isLoading
                }
            })
        }

        // The receiver is registered only in this branch, and onDestroy unregisters it only if
        // getVideoPlayType again returns Teacher, so both calls must see the same play type.
        if (videoConfig.getVideoPlayType() == VideoPlayType.Teacher) {
            val fragment = ARouter.getInstance()
                .build("/liveclass/control")
                .withBoolean("extra_collapse", true)
                .navigation() as Fragment
            supportFragmentManager.commit {
                replace(R.id.control_fragment_container, fragment)
            }

            trainingManager.registerReceiver(trainingReceiver, IntentFilter().apply {
                addAction("tech.velvivan.action.CANCEL_TRAINING")
                addAction("tech.velvivan.action.PAUSE_TRAINING")
                addAction("tech.velvivan.action.RESUME_TRAINING")
            })
        }
    }

    override fun onDestroy() {
        resourceHolder.clear()

        if (videoConfig.getVideoPlayType() == VideoPlayType.Teacher) {
            trainingManager.unregisterReceiver(trainingReceiver)
            // Leaving before the training is done tells the live class service to exit training; a
            // finished run skips this.
            if (!isTrainingDone()) ServiceLocator.liveClassService.exitTraining()
        }

        super.onDestroy()
    }

    override val shouldAutoPlay: Boolean
        get() = false
}
