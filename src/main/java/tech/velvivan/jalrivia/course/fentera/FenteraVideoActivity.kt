/*
 * Plays a course video in an Aliyun render view and routes its prepared, completion, error, info
 * and state callbacks to FenteraVideoPlayerListener instances, told apart by codes 0 to 4. The
 * training lifecycle hooks drive the player: pause pauses it, resume starts it, and the end of
 * training destroys the view. onCreate observes the view model's videoAuth through
 * LiveDataDispatcher and requests a video token; the error dialog's retry requests it again. For
 * the Teacher play type it also shows a control fragment and listens for local broadcasts that
 * cancel, pause or resume training. onDestroy undoes that registration under the same condition,
 * then releases the player.
 */
package tech.velvivan.jalrivia.course.fentera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager
import fentera.FenteraVideoPlayerListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.IPlayer
import dialog.BaseAlertDialog
import app.log.Logs
import app.observer.LiveDataDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import services.ServiceLocator as ServiceManager
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.course.aliyun.AliyunControlView
import tech.velvivan.jalrivia.course.aliyun.AliyunRenderView
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseCourseActivity
import jalrivia.viewmodel.FenteraVideoViewModel

@Route(path = "/course/fentera_video")
class FenteraVideoActivity : BaseCourseActivity() {

    companion object {
        /**
         * Code 0 is passed to the prepared listener; the other listeners get the literals 1 to 4.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Renaming the delegate's getter keeps it from colliding with getVideoViewModel below, which
     * would otherwise have the same JVM signature.
     */
    @get:JvmName("videoViewModelDelegate")
    private val videoViewModel: FenteraVideoViewModel by viewModel()

    fun getVideoViewModel(): FenteraVideoViewModel = videoViewModel

    /** The video has played to its end, so the training ends with it. */
    fun handleCompletion() = finishTrainingTask()

    /** Started by the player listener once the video is prepared. */
    public override fun startTrainingTask() = super.startTrainingTask()

    /**
     * Built on first access. Retry calls fetchFenteraVideoToken again through a function
     * reference.
     */
    val errorDialog by lazy {
        BaseAlertDialog(
            this,
            messageRes = R.string.course_video_load_fail,
            positiveTextRes = R.string.base_retry,
            onPositive = videoViewModel::fetchFenteraVideoToken,
            closable = true
        )
    }

    override fun onTrainingEnded() {
        // The base class handles the end of training first; then the render view is destroyed.
        super.onTrainingEnded()
        Logs.debug("IquitosVideoActivity, onTrainingEnded")
        findViewById<AliyunRenderView>(R.id.aliyun_render_view).destroy()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        Logs.debug("IquitosVideoActivity, onTrainingPaused")
        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            // Does nothing if no player has been created yet.
            aliPlayer?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_activity_fentera_video)
        setupImmersiveMode()

        findViewById<AliyunControlView>(R.id.aliyun_controller).run {
            setOnBackClickListener { onBackPressed() }
        }


        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW)
            // Codes: 0 prepared, 1 completion, 2 error, 3 info. State changes get code 4 further
            // down.
            setOnPreparedListener(FenteraVideoPlayerListener(this@FenteraVideoActivity, DEFAULT_CODE))
            setOnCompletionListener(FenteraVideoPlayerListener(this@FenteraVideoActivity, 1))
            setOnErrorListener(FenteraVideoPlayerListener(this@FenteraVideoActivity, 2))
            setOnInfoListener(FenteraVideoPlayerListener(this@FenteraVideoActivity, 3))
        }

        findViewById<AliyunControlView>(R.id.aliyun_controller).run {
            setOnSeekChange {
                val view = this@FenteraVideoActivity.findViewById<AliyunRenderView>(R.id.aliyun_render_view)
                // The control's value is multiplied by 1000 before seeking, so 75 becomes 75000.
                // Accurate mode seeks to that exact position rather than to a nearby keyframe.
                view.aliPlayer?.seekTo(it * 1000L, IPlayer.SeekMode.Accurate)
            }
        }

        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            setOnStateChangedListener(FenteraVideoPlayerListener(this@FenteraVideoActivity, 4))
        }

        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            // Loading events are only logged.
            setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
                override fun onLoadingBegin() {
                    Logs.debug("IquitosVideoActivity, aliPlayer onLoadingBegin")
                }

                override fun onLoadingProgress(percent: Int, speed: Float) {
                    Logs.debug("IquitosVideoActivity, aliPlayer onLoadingProgress $percent / $speed")
                }

                override fun onLoadingEnd() {
                    Logs.debug("IquitosVideoActivity, aliPlayer onLoadingEnd")
                }
            })
        }

        // The dispatcher receives the activity to handle each videoAuth value.
        videoViewModel.videoAuth.observe(this, LiveDataDispatcher(this))

        videoViewModel.fetchFenteraVideoToken()

        // The play type is read once here. Only Teacher needs extra setup; any other type adds
        // nothing.
        when (videoViewModel.videoInfo.videoPlayType) {
            VideoPlayType.Teacher -> {
                supportFragmentManager.commit {
                    replace(
                        R.id.control_fragment_container,
                        ARouter.getInstance().build("/liveclass/control").withBoolean("extra_collapse", true).navigation() as Fragment
                    )
                }
                // Registered only for Teacher. onDestroy unregisters under the same check, so the
                // play type must still be Teacher then.
                broadcastManager.registerReceiver(trainingReceiver, IntentFilter().apply {
                    addAction("tech.velvivan.action.CANCEL_TRAINING")
                    addAction("tech.velvivan.action.PAUSE_TRAINING")
                    addAction("tech.velvivan.action.RESUME_TRAINING")
                })
            }
            else -> {
            }
        }
    }

    /**
     * Koin resolves this on first use, which is the registration in onCreate.
     */
    private val broadcastManager by inject<BroadcastManager>()
    /**
     * Each action maps to one training call. A null intent or any other action is ignored.
     */
    private val trainingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "tech.velvivan.action.CANCEL_TRAINING" -> finishAfterTransition()
                "tech.velvivan.action.RESUME_TRAINING" -> resumeTrainingTask()
                "tech.velvivan.action.PAUSE_TRAINING" -> pauseTrainingTask()
            }
        }
    }

    override fun onDestroy() {
        if (videoViewModel.videoInfo.videoPlayType == VideoPlayType.Teacher) {
            broadcastManager.unregisterReceiver(trainingReceiver)
            // Tells the live-class service the training was left unfinished, but only when it is
            // not already done.
            if (!isTrainingDone()) {
                ServiceManager.liveClassService.exitTraining()
            }
        }
        super.onDestroy()
        Logs.debug("FenteraVideoActivity, onDestroy")
        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            // Setting aliPlayer to null afterwards makes this release block run at most once. The
            // surface is detached before release.
            if (aliPlayer != null) {
                destroy()
                aliPlayer?.setSurface(null)
                aliPlayer?.release()
                aliPlayer = null
            }
        }
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        Logs.debug("IquitosVideoActivity, onTrainingResumed")
        findViewById<AliyunRenderView>(R.id.aliyun_render_view).run {
            // Resumes playback, or does nothing if no player exists.
            aliPlayer?.start()
        }
    }

    override fun onTrainingStarted() {
        // Nothing beyond the base behaviour and a log line.
        super.onTrainingStarted()
        Logs.debug("IquitosVideoActivity, onTrainingStarted")
    }
}
