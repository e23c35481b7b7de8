/*
 * Shows the intro screen for one training course passed in the intent, then starts that course in
 * one of several ways. onCreate reads the InnerTrainingModel extra and fills in the title and the
 * HTML intro. It flattens the chapters' resources to pick a guide video (or a banner image when
 * there is none) and an optional guide audio. Two click listeners, each debounced to one second,
 * route by CourseType: the headband view opens the course locally, while the push button calls
 * startTraining directly or, for video and meditation courses, first offers a teacher/student
 * choice. Lifecycle overrides pause and resume the intro video and release the audio player.
 */
package tech.velvivan.jalrivia.training.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.base.BaseActivity
import app.training3.StudentVideoLauncher
import app.training3.TeacherVideoLauncher
import app.training3.TrainingHistoryObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import groupselect.ServiceLocator
import dialog.PlayTypeDialog
import flow.observe
import app.log.Logs
import app.ui.navigateAndFinish
import org.koin.android.ext.android.getKoin
import focus.player.AudioPlayer
import focus.model.PushItem
import app.service.LiveClassService
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.data.model.Resource
import tech.velvivan.jalrivia.training.data.model.ResourceType
import tech.velvivan.jalrivia.training.domain.model.CourseType
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.ui.widget.HeadbandContactDetectView
import tech.velvivan.jalrivia.training.ui.widget.SoundAnimationView
import app.courseware.ui.ColorOverlayTransformation
import coroutine.DimenUtils
import app.training2.TrainingIntroViewModel

class TrainingIntroActivity : BaseActivity() {

    /**
     * Resolved from Koin on first access. The guide-audio callbacks use this one instance, and
     * both finish and onDestroy release it.
     */
    private val soundPlayer: AudioPlayer by lazy {
        getKoin().get<AudioPlayer>()
    }
    private val viewModel: TrainingIntroViewModel by lazy { getKoin().get<TrainingIntroViewModel>() }
    /**
     * Read from ServiceLocator once, when the activity object is constructed rather than in
     * onCreate, so this screen keeps whatever value the locator held at that moment.
     */
    private val liveClassService: LiveClassService = ServiceLocator.liveClassService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.training_activity_training_intro)
        // A missing extra becomes an empty label, so the benefit string is still formatted instead
        // of failing on null.
        val categoryLabel: String = intent.getStringExtra("CATEGORY_LABEL").orEmpty()
        findViewById<AppCompatTextView>(R.id.text_focus_benefit)
            .text = getString(R.string.training_intro_benefit, categoryLabel)
        val maskColor = ContextCompat.getColor(this, R.color.base_colorForegroundMask)

        // Everything up to the error observer depends on this extra. When it is absent, the layout
        // keeps its default views and only the two observers are wired.
        val model: InnerTrainingModel? =
            intent.getParcelableExtra<InnerTrainingModel>("INNER_TRAINING_MODEL")
        viewModel.apply {
            if (model != null) {
                findViewById<BaseAppBar>(R.id.toolbar).apply {
                    setTitle(model.name)
                }
                findViewById<AppCompatTextView>(R.id.text_intro).apply {
                    text = HtmlCompat.fromHtml(model.intro, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    movementMethod = ScrollingMovementMethod()
                }
                // Concatenates every chapter's resources in chapter order, so the find calls below
                // take the first matching resource of the earliest chapter. With no chapters the
                // list is empty and both URLs stay null.
                val resources = model.chapters.fold(mutableListOf<Resource>()) { r, c ->
                    r.addAll(c.resources)
                    r
                }
                val guideVideoUrl: String? = resources.find { r ->
                    r.type == ResourceType.GUIDE_VIDEO.type
                }?.url
                // A guide video replaces the text intro. Without one, the text stays visible and a
                // banner image is loaded instead.
                if (guideVideoUrl != null) {
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.text_intro).visibility = View.GONE
                    // The built-in controller is off, so the separate video_controller image is
                    // the only play control. It is shown on pause or error and hidden while
                    // playing or after the end.
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).useController = false
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).setControllerAutoShow(false)
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).addPlaybackCallbacks(
                        onPlaying = {
                            findViewById<AppCompatImageView>(R.id.video_controller).visibility =
                                View.GONE
                        },
                        onEnded = {
                            findViewById<AppCompatImageView>(R.id.video_controller).visibility =
                                View.GONE
                        },
                        onPaused = {
                            findViewById<AppCompatImageView>(R.id.video_controller).visibility =
                                View.VISIBLE
                        },
                        onError = {
                            findViewById<AppCompatImageView>(R.id.video_controller).visibility =
                                View.VISIBLE
                        },
                    )
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).playVideo(
                        Uri.parse(guideVideoUrl),
                        true,
                        false,
                        true,
                    )
                    // Tapping the overlay resumes playback through autoResume, the same call
                    // onResume uses.
                    findViewById<AppCompatImageView>(R.id.video_controller).setOnClickListener {
                        findViewById<FocusExoVideoPlayer>(R.id.video_intro).autoResume()
                    }
                } else {
                    findViewById<FocusExoVideoPlayer>(R.id.video_intro).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.text_intro).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.video_controller).visibility = View.GONE
                    // Transforms run in the listed order: the mask colour overlay first, then a
                    // center crop, then corners rounded by 24 dp converted to pixels.
                    Glide.with(this@TrainingIntroActivity)
                        .load(model.banner)
                        .apply(
                            RequestOptions()
                                .transform(
                                    ColorOverlayTransformation(maskColor),
                                    CenterCrop(),
                                    RoundedCorners(DimenUtils.dpToPxInt(this@TrainingIntroActivity, 24f))
                                )
                        )
                        .into(findViewById<AppCompatImageView>(R.id.image_banner))
                }

                val guideAudioUrl: String? = resources.find { r ->
                    r.type == ResourceType.GUIDE_AUDIO.type
                }?.url
                // The player is handed the URL with play as soon as a guide-audio resource exists.
                // The view's startSound and stopSound callbacks then start and stop that same
                // player.
                if (guideAudioUrl != null) {
                    soundPlayer.play(Uri.parse(guideAudioUrl))
                    findViewById<SoundAnimationView>(R.id.view_sound).apply {
                        visibility = View.VISIBLE
                        startSound = {
                            soundPlayer.start()
                            soundPlayer.setCompletionListener {
                                this@TrainingIntroActivity.findViewById<SoundAnimationView>(R.id.view_sound).apply {
                                    playing = false
                                    resetAnimation()
                                }
                            }
                        }
                        stopSound = {
                            soundPlayer.stop()
                        }
                        setOnClickListener {
                            toggleSound()
                        }
                        // Called once right after the callbacks are assigned, so the toggle runs
                        // when the screen opens, without a tap.
                        toggleSound()
                    }
                }
                findViewById<HeadbandContactDetectView>(R.id.view_contact_progress).apply {
                    setOnClickListener(object : View.OnClickListener {
                        // Debounce state lives only in this listener object. It starts at 0, so
                        // the first click always passes. A second click 700 ms later is dropped,
                        // and one exactly 1000 ms later is also dropped because the test is
                        // strictly greater.
                        private var lastClickTime = 0L
                        override fun onClick(v: View) {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime > 1000L) {
                                lastClickTime = now
                                // 开始训练
                                when (model.courseType) {
                                    CourseType.NEURAL_GAME -> {
                                        launchTrainingGame(model)
                                    }
                                    CourseType.FENTERA_GAME -> {
                                        launchFenteraGame(model, VideoPlayType.Student)
                                    }
                                    CourseType.NORMAL_GAME -> {
                                        launchTrainingGame(model)
                                    }
                                    CourseType.VIDEO -> {
                                        launchVideoOrMeditation(model, false, VideoPlayType.Student)
                                    }
                                    CourseType.MEDITATION -> {
                                        launchVideoOrMeditation(model, true, VideoPlayType.Student)
                                    }
                                    else -> {}
                                }
                            }
                        }
                    })
                    // Gives the start view focus when the screen opens.
                    requestFocus()
                }
                // Results arrive through focusHistory, which is observed at the end of onCreate.
                // The connection state feeds a second TrainingHistoryObserver, built with 0
                // instead of 1.
                viewModel.queryHistoryFocus(model.id)
                liveClassService.isConnected()
                    .observe(this@TrainingIntroActivity, TrainingHistoryObserver(this@TrainingIntroActivity, 0))

                findViewById<AppCompatButton>(R.id.btn_push).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime > 1000L) {
                            lastClickTime = now
                            // Only courses that are neither video nor meditation go straight to
                            // startTraining as Student. The rest open PlayTypeDialog with a
                            // teacher launcher and a student launcher built from the same model.
                            if (!model.isVideo && model.courseType != CourseType.MEDITATION) {
                                startTraining(model, VideoPlayType.Student)
                            } else {
                                // 视频和冥想课程先弹出选择框
                                PlayTypeDialog(
                                    this@TrainingIntroActivity,
                                    TeacherVideoLauncher(this@TrainingIntroActivity, model),
                                    StudentVideoLauncher(this@TrainingIntroActivity, model)
                                ).show()
                            }
                        }
                    }
                })
            }
            // This runs inside viewModel.apply, so errorMessage belongs to the view model. It is
            // observed even when the model extra is missing, and each message is shown as a short
            // toast.
            errorMessage.observe(this@TrainingIntroActivity, onError = {
                Toast.makeText(this@TrainingIntroActivity, it, Toast.LENGTH_SHORT).show()
            })
        }
        viewModel.focusHistory.observe(this, TrainingHistoryObserver(this, 1))
    }

    /**
     * Builds the course postcard in TRAINING mode from the model's fields, turning nullable URLs
     * into empty strings. If courseService is null, the ?. chain skips navigation and the activity
     * stays open.
     */
    fun launchTrainingGame(model: InnerTrainingModel) {
        //跳转到训练
        ServiceLocator.courseService?.buildPostcard(
            index = model.localIndex,
            mode = TrainingType.TRAINING,
            id = model.id,
            name = model.name,
            desc = model.brief,
            duration = model.duration,
            url = model.webUrl.orEmpty(),
            audioUrl = model.audioUrl.orEmpty(),
            videoUrl = model.videoUrl.orEmpty(),
            docUrl = model.docUrl.orEmpty(),
            isFavourite = model.favourite
        )?.navigateAndFinish(this)
    }

    /**
     * Follows the same route as launchTrainingGame but passes only the fentera link and the given
     * play type, without the audio, video or doc URLs.
     */
    fun launchFenteraGame(model: InnerTrainingModel, playType: VideoPlayType) {
        //跳转到训练
        ServiceLocator.courseService?.buildPostcard(
            index = model.localIndex,
            mode = TrainingType.TRAINING,
            id = model.id,
            name = model.name,
            gameLink = model.fenteraUrl.orEmpty(),
            isFavourite = model.favourite,
            playType = playType
        )?.navigateAndFinish(this)
    }

    //打开视频或冥想课件
    fun launchVideoOrMeditation(
        model: InnerTrainingModel,
        isMeditation: Boolean,
        playType: VideoPlayType
    ) {
        //跳转到训练
        ServiceLocator.courseService?.buildVideoPostcard(
            mode = TrainingType.TRAINING,
            isMeditation = isMeditation,
            id = model.id,
            name = model.name,
            desc = model.brief,
            videoUrl = model.videoUrl.orEmpty(),
            audioUrl = model.audioUrl.orEmpty(),
            autoPlay = true,
            playType = playType
        )?.navigateAndFinish(this)
    }

    //开始训练
    fun startTraining(model: InnerTrainingModel,playType: VideoPlayType) {
        // The loading dialog brackets the whole method, including any navigation below, and is
        // dismissed at the end of every path that returns normally.
        showLoadingDialog()
        // The push item carries the course type as its enum ordinal, so reordering CourseType
        // changes the number sent for every course. The whole model is also serialized with Gson
        // as info.
        liveClassService.startTraining(
            trainingType = TrainingType.TRAINING,
            item = PushItem(
                courseType = model.courseType.ordinal,
                courseId = model.id,
                trainName = model.name,
                duration = model.duration,
                isVideo = model.isVideo,
                isMeditation = model.courseType == CourseType.MEDITATION,
                videoPlayType = playType
            ),
            info = Gson().toJson(model),
        )
        // As Teacher, this device also opens the course itself, routed by course type like the
        // headband click but with the given play type.
        if (playType == VideoPlayType.Teacher) {
            when (model.courseType) {
                CourseType.NEURAL_GAME -> {
                    launchTrainingGame(model)
                }
                CourseType.FENTERA_GAME -> {
                    launchFenteraGame(model,playType)
                }
                CourseType.NORMAL_GAME -> {
                    launchTrainingGame(model)
                }
                CourseType.VIDEO -> {
                    launchVideoOrMeditation(model, isMeditation = true,playType)
                }
                CourseType.MEDITATION -> {
                    launchVideoOrMeditation(model, isMeditation = true,playType)
                }
                else -> {}
            }
        }else{
            // As Student, the screen leaves only when the service reports an active live class: it
            // navigates to the live-class postcard and finishes. Otherwise it stays on this intro.
            if(playType==VideoPlayType.Student){
                if(liveClassService.isInLiveClass()){
                    liveClassService.liveClassPostcard()?.navigation()
                    finish()
                }
            }
        }
        dismissLoadingDialog()
    }

    /**
     * Releases the audio player before the activity finishes. onDestroy calls release again later.
     */
    override fun finish() {
        soundPlayer.release()
        super.finish()
        Logs.debug("TrainingIntroActivity, finish")
    }

    /**
     * autoPause is called on the video view even when it was hidden because there is no guide
     * video.
     */
    override fun onPause() {
        super.onPause()
        Logs.debug("TrainingIntroActivity, onPause")
        findViewById<FocusExoVideoPlayer>(R.id.video_intro).autoPause()
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("TrainingIntroActivity, onResume")
        // Like autoPause, this runs on every resume whatever the view's visibility, so the intro
        // video continues after the activity returns to the foreground.
        findViewById<FocusExoVideoPlayer>(R.id.video_intro).autoResume()
    }

    override fun onDestroy() {
        soundPlayer.release()
        super.onDestroy()
        Logs.debug("TrainingIntroActivity, onDestroy")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
