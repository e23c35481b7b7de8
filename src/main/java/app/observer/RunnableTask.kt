/*
 * Wraps one target object in a Runnable so that a short piece of work on it can be posted to an
 * executor, handler or view queue. Each constructor stores the object and fixes a numeric kind,
 * and run switches on that kind to pick the work: releasing camera surfaces and image readers,
 * reopening cameras, cancelling futures and subscriptions, starting codecs, triggering player
 * callbacks, resizing views or laying out rocket game views. Instances hold no other state. Every
 * run reads only the target's own fields and locks, so any ordering comes from whoever posts the
 * task.
 */
package app.observer

import android.media.MediaCodec
import android.os.HandlerThread
import android.view.View
import android.widget.ImageView
import android.widget.Space

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar

import java.util.Arrays
import java.util.LinkedHashSet
import java.util.concurrent.Executors

import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketFireView
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketView
import tech.velvivan.jalrivia.teacher.R

import app.adapter.RocketStudentAdapter
import camera.AnalyzerTask
import app.capture.CameraBinder
import androidx.camera.core.ImageAnalysis as AnalysisUseCase
import androidx.camera.core.CameraFilter as CameraMatcher
import androidx.camera.core.CameraSelector as CameraSelection
import cameracore.CancelableFuture
import cameracore.CloseGuard
import cameracore.ImageReaderHolder
import androidx.camera.core.Preview as PreviewUseCase
import cameracore.SessionHolder
import androidx.camera.core.impl.ImageAnalysisConfig as AnalysisConfig
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.MutableOptionsBundle as ConfigBundle
import androidx.camera.core.impl.ImageOutputConfig as OutputConfig
import cameraimpl.Releasable
import concurrent.CancelableTask
import app.download.TrainingResultDialog
import coroutine.DimenUtils
import gesture.GestureMediumFragment
import logging.ErrorLogger
import player.PlayerController
import recorder.Recorder
import app.live.list.GroupRocketGameFragment
import app.room.coroutines.CameraSession
import subscription.Subscriber
import subscription.Subscriptions
import surface.SurfaceHolder
import androidx.core.util.Preconditions
import androidx.camera.camera2.internal.Camera2CameraImpl as CameraImpl
import androidx.camera.camera2.internal.CaptureSession
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod

/**
 * Runs one of several small tasks; [kind] selects the task and [target] is the object it works on.
 */
class RunnableTask : Runnable {

    /**
     * Chosen only by the constructor and never changed afterwards. Each value from 0 to 29 must
     * match the branch of the same number in run. A kind with no branch makes run do nothing.
     */
    val kind: Int
    /**
     * Typed as Any so that one class can carry every supported target. Each branch in run casts it
     * back, either with an is check or with a direct cast.
     */
    val target: Any


    /**
     * Each constructor takes one target type and pairs it with a fixed kind. Adding a new task
     * means adding a constructor with an unused number and a matching branch in run.
     */
    constructor(obj: Releasable) {
        kind = 0
        target = obj
    }

    constructor(obj: CameraImpl.CameraOpenCallback.OpenCallbackTask) {
        kind = 1
        target = obj
    }

    constructor(obj: LinkedHashSet<*>) {
        kind = 2
        target = obj
    }

    constructor(obj: TaskQueue) {
        kind = 3
        target = obj
    }

    constructor(obj: ImageTask) {
        kind = 4
        target = obj
    }

    constructor(obj: CloseGuard) {
        kind = 5
        target = obj
    }

    constructor(obj: SessionHolder) {
        kind = 6
        target = obj
    }

    constructor(obj: HandlerThread) {
        kind = 7
        target = obj
    }

    constructor(obj: ImageReaderHolder) {
        kind = 8
        target = obj
    }

    constructor(obj: CancelableFuture) {
        kind = 9
        target = obj
    }

    constructor(obj: CameraStateRegistry.PendingOpenTask) {
        kind = 10
        target = obj
    }

    constructor(obj: CancelableTask) {
        kind = 11
        target = obj
    }

    constructor(obj: androidx.camera.view.TextureViewImplementation) {
        kind = 12
        target = obj
    }

    /**
     * From kind 13 onward the parameter is named target, so the field has to be assigned through
     * this.target.
     */
    constructor(target: CameraSession) {
        kind = 13
        this.target = target
    }

    constructor(target: Recorder) {
        kind = 14
        this.target = target
    }

    constructor(target: Subscriptions.Subscription) {
        kind = 15
        this.target = target
    }

    constructor(target: Subscriber) {
        kind = 16
        this.target = target
    }

    constructor(target: MediaCodec) {
        kind = 17
        this.target = target
    }

    constructor(target: PlayerController.PlayerTask) {
        kind = 18
        this.target = target
    }

    constructor(target: HlsMediaPeriod) {
        kind = 19
        this.target = target
    }

    constructor(target: SsMediaSource) {
        kind = 20
        this.target = target
    }

    constructor(target: DefaultTimeBar) {
        kind = 21
        this.target = target
    }

    constructor(target: SurfaceHolder) {
        kind = 22
        this.target = target
    }

    constructor(target: CameraBinder) {
        kind = 23
        this.target = target
    }

    constructor(target: TrainingResultDialog) {
        kind = 24
        this.target = target
    }

    constructor(target: GestureMediumFragment) {
        kind = 25
        this.target = target
    }

    constructor(target: SquareGameActivity) {
        kind = 26
        this.target = target
    }

    constructor(target: View) {
        kind = 27
        this.target = target
    }

    constructor(target: GroupRocketGameFragment) {
        kind = 28
        this.target = target
    }

    constructor(target: RocketView) {
        kind = 29
        this.target = target
    }

    /**
     * Backs kind 13. Locks the session first and then its state tracker, and always in that order.
     * Under both locks it clears the pending refresh flag, sets every trigger state to false and
     * marks the tracker as needing a sync.
     */
    private fun resetState() {
        val session = target as CameraSession
        synchronized(session) {
            session.pendingRefresh = false
            val tracker = session.stateTracker
            synchronized(tracker) {
                Arrays.fill(tracker.triggerStates, false)
                tracker.needsSync = true
            }
        }
    }

    /**
     * Calls the library's private method [name] of [owner] on target: the library branches run
     * callbacks the library posts to itself, whose methods are not public.
     */
    private fun callPrivate(owner: Class<*>, name: String, vararg args: Any) {
        // A Boolean argument is looked up as the primitive boolean type, so stopScrubbing(false)
        // matches a method declared as stopScrubbing(boolean). Any other argument is looked up by
        // its runtime class.
        val types = args.map { if (it is Boolean) java.lang.Boolean.TYPE else it.javaClass }.toTypedArray()
        // getDeclaredMethod searches only the methods declared on owner itself, not inherited
        // ones. A missing name throws NoSuchMethodException.
        val method = owner.getDeclaredMethod(name, *types)
        method.isAccessible = true
        // Any exception thrown by the called method comes back wrapped in
        // InvocationTargetException.
        method.invoke(target, *args)
    }

    override fun run() {
        when (kind) {
            //SurfaceHolder
            22 -> {
                if (target is SurfaceHolder) {
                    val surfaceHolder = target
                    val surface = surfaceHolder.surface
                    if (surface != null) {
                        // Listeners are told before the surface is released, so they still receive
                        // a valid Surface.
                        for (listener in surfaceHolder.listeners) {
                            listener.onSurfaceReleased(surface)
                        }
                    }
                    val surfaceTexture = surfaceHolder.surfaceTexture
                    surfaceTexture?.release()
                    surface?.release()
                    // Nulling both fields makes a second run skip the listeners and both releases.
                    surfaceHolder.surfaceTexture = null
                    surfaceHolder.surface = null
                }
            }
            //CloseGuard
            5 -> {
                if (target is CloseGuard) {
                    synchronized(target.lock) {
                        // The flag is set and the listener cleared before the pending check, all
                        // under the same lock, so no new image can be delivered once this block
                        // starts.
                        target.closed = true
                        target.imageReader.clearOnImageAvailableListener()
                        // The holder closes here only if no images are outstanding. When
                        // pendingCount is above zero, this run leaves the holder open.
                        if (target.pendingCount == 0) {
                            target.close()
                        }
                    }
                }
            }
            //PlayerTask
            18 -> {
                if (target is PlayerController.PlayerTask) {
                    target.run()
                }
            }
            //CameraSession
            13 -> {
                resetState()
            }
            //Recorder
            14 -> {
                if (target is Recorder) {
                    target.record()
                }
            }
            //Subscriptions.Subscription
            15 -> {
                if (target is Subscriptions.Subscription) {
                    // The cancelled flag makes this one-shot: a repeated run neither calls the
                    // callback again nor touches the owner's set. The callback is optional. The
                    // subscription is removed from its owner before the flag is set.
                    if (!target.cancelled) {
                        val callback = target.callback
                        if (callback != null) {
                            callback.onCancel(target.value)
                        }
                        target.owner.subscriptions.remove(target)
                        target.cancelled = true
                    }
                }
            }
            //Subscriber
            16 -> {
                if (target is Subscriber) {
                    // Delivers null to the subscriber.
                    target.deliver(null)
                }
            }
            //RocketView
            29 -> {
                if (target is RocketView) {
                    target.findViewById<ImageView>(R.id.iv_sonic_barrier).visibility = View.INVISIBLE
                }
            }
            //HandlerThread
            7 -> {
                if (target is HandlerThread) {
                    target.quitSafely()
                }
            }
            //MediaCodec
            17 -> {
                if (target is MediaCodec) {
                    target.start()
                }
            }
            //PendingOpenTask
            10 -> {
                if (target is CameraStateRegistry.PendingOpenTask) {
                    val listener = target as CameraImpl.PendingOpenListener
                    // Opens the camera only while it is still waiting in PENDING_OPEN. If the
                    // state has moved on by the time this runs, nothing happens.
                    if (listener.camera.state == CameraImpl.CameraState.PENDING_OPEN) {
                        listener.camera.openCamera(false)
                    }
                }
            }
            //CancelableFuture
            9 -> {
                if (target is CancelableFuture) {
                    // Passing true lets the cancel interrupt a thread that is already running the
                    // future's work.
                    target.future.cancel(true)
                }
            }
            //DefaultTimeBar
            21 -> {
                if (target is DefaultTimeBar) {
                    // Calls the time bar's private stopScrubbing with false.
                    callPrivate(DefaultTimeBar::class.java, "stopScrubbing", false)
                }
            }
            //SessionHolder
            6 -> {
                if (target is SessionHolder) {
                    synchronized(target.lock) {
                        // The posted image is dropped first. A cached image is then taken out of
                        // the field before analyze runs, so the same image is not analyzed twice.
                        // Both steps happen under the holder's lock.
                        target.postedImage = null
                        val cachedImage = target.cachedImage
                        if (cachedImage != null) {
                            target.cachedImage = null
                            target.analyze(cachedImage)
                        }
                    }
                }
            }
            //CancelableTask
            11 -> {
                if (target is CancelableTask) {
                    target.cancel(true)
                }
            }
            //androidx.camera.view.d_2
            12 -> {
                if (target is androidx.camera.view.TextureViewImplementation) {
                    val listener = target.mOnSurfaceNotInUseListener
                    if (listener != null) {
                        listener.onSurfaceNotInUse()
                        // Clearing the listener after calling it means a repeated run does not
                        // notify it again.
                        target.mOnSurfaceNotInUseListener = null
                    }
                }
            }
            //CameraBinder
            23 -> {
                if (target is CameraBinder) {
                    try {
                        val previewConfig = ConfigBundle.create()
                        val previewBuilder = PreviewUseCase.Builder(previewConfig)
                        val aspectRatioOption = OutputConfig.OPTION_TARGET_ASPECT_RATIO
                        // previewConfig was just created empty, so this throws only if the builder
                        // itself has put both a target aspect ratio and a target resolution into
                        // the bundle.
                        if (previewConfig.retrieveOption(aspectRatioOption, null) != null
                            && previewConfig.retrieveOption(OutputConfig.OPTION_TARGET_RESOLUTION, null) != null
                        ) {
                            throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                        }
                        val preview = PreviewUseCase(previewBuilder.getUseCaseConfig())
                        // The selector is built from an empty filter set.
                        val cameraSelector = CameraSelection(LinkedHashSet<CameraMatcher>())
                        preview.setSurfaceProvider(target.previewView.getSurfaceProvider())
                        val analysisConfig = ConfigBundle.create()
                        val analysisBuilder = AnalysisUseCase.Builder(analysisConfig)
                        // Sets the analysis backpressure strategy to 0 at default priority before
                        // the config is built.
                        analysisConfig.insertOption(
                            AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY,
                            ConfigBundle.DEFAULT_PRIORITY,
                            0
                        )
                        if (analysisConfig.retrieveOption(aspectRatioOption, null) != null
                            && analysisConfig.retrieveOption(OutputConfig.OPTION_TARGET_RESOLUTION, null) != null
                        ) {
                            throw IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.")
                        }
                        val imageAnalysis = AnalysisUseCase(analysisBuilder.getUseCaseConfig())
                        // Each run creates a new single-thread executor for the analyzer.
                        imageAnalysis.setAnalyzer(Executors.newSingleThreadExecutor(), AnalyzerTask(target, 1))
                        // A camera left over from an earlier run is released by unbinding every
                        // use case before the new pair is bound.
                        if (target.camera != null) {
                            target.cameraProviderFuture.get().unbindAll()
                        }
                        //创建相机
                        target.camera = target.cameraProviderFuture.get()
                            .bindToLifecycle(target.lifecycleOwner, cameraSelector, preview, imageAnalysis)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
            //View
            27 -> {
                if (target is View) {
                    // Throws ClassCastException unless the view sits in a RecyclerView. The height
                    // is set to the current width, so an item 240 px wide becomes 240 by 240.
                    val params = target.layoutParams as RecyclerView.LayoutParams
                    params.width = target.width
                    params.height = target.width
                    target.layoutParams = params
                }
            }
            //GroupRocketGameFragment
            28 -> {
                if (target is GroupRocketGameFragment) {
                    val location = IntArray(2)
                    // Records the flight area's window position in the fragment. Its stored height
                    // is 130 dp shorter than the real view, with the dp value converted to pixels
                    // by DimenUtils.dp2px.
                    target.view?.findViewById<Space>(R.id.flight_area)!!.getLocationInWindow(location)
                    target.flightAreaX = location[0]
                    target.flightAreaY = location[1]
                    target.flightAreaWidth = target.view?.findViewById<Space>(R.id.flight_area)!!.width
                    target.flightAreaHeight = target.view?.findViewById<Space>(R.id.flight_area)!!.height -
                            DimenUtils.dp2px(130.0f)
                    target.groupAdapter.students.forEachIndexed { index, student ->
                        if (index <= target.groupAdapter.getItemCount() - 1) {
                            val holder = target.view?.findViewById<RecyclerView>(R.id.list_students)!!
                                .findViewHolderForLayoutPosition(index) as? RocketStudentAdapter.StudentViewHolder
                                ?: return@forEachIndexed
                            val imageLocation = IntArray(2)
                            val imageBackground =
                                holder.itemView.findViewById<AppCompatImageView>(R.id.image_background)
                            imageBackground.getLocationOnScreen(imageLocation)
                            // The stored position is the background image's screen position moved
                            // 7 dp left and 58 dp up. For example, an image at (300, 800) is
                            // stored as (300 − dp2px(7), 800 − dp2px(58)).
                            target.studentPositions[student.username] = intArrayOf(
                                imageLocation[0] - DimenUtils.dp2px(7.0f),
                                imageLocation[1] - DimenUtils.dp2px(58.0f)
                            )
                        }
                    }
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(target.view?.findViewById<ConstraintLayout>(R.id.layout_game))
                    target.constraintSet = constraintSet
                    // Creates one fire view for each student in studentPositions and stores it in
                    // fireViews under the same username key.
                    target.studentPositions.map { (key, value) ->
                        val layout = RocketFireView(target.requireContext())
                        layout.id = View.generateViewId()
                        // The fire animation loops frames 45 to 50 forever (repeatCount INFINITE),
                        // starting at frame 45.
                        layout.findViewById<LottieAnimationView>(R.id.fire).setMinAndMaxFrame(45, 50)
                        val fireView = layout.findViewById<LottieAnimationView>(R.id.fire)
                        layout.findViewById<LottieAnimationView>(R.id.fire).setFrame(45)
                        fireView.speed = 1.0f
                        layout.findViewById<LottieAnimationView>(R.id.fire).repeatCount = LottieDrawable.INFINITE
                        layout.findViewById<LottieAnimationView>(R.id.fire).playAnimation()
                        target.view?.findViewById<ConstraintLayout>(R.id.layout_game)!!.addView(layout)
                        // The fire view starts fully transparent, so it animates without being
                        // seen until its alpha is raised.
                        layout.alpha = 0.0f
                        target.fireViews[key] = layout
                        val set = target.constraintSet
                        // The set is cloned again after addView, so it includes the new view's id
                        // before that view is constrained.
                        set.clone(target.view?.findViewById<ConstraintLayout>(R.id.layout_game))
                        // Pins the fire view to the layout's left and top edges. The stored x and
                        // y become the margins.
                        set.connect(layout.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, value[0])
                        set.connect(layout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, value[1])
                        set.applyTo(target.view?.findViewById<ConstraintLayout>(R.id.layout_game))
                    }
                }
            }
            //SsMediaSource
            20 -> {
                if (target is SsMediaSource) {
                    // Starts loading the manifest by calling the source's private method of that
                    // name.
                    callPrivate(SsMediaSource::class.java, "startLoadingManifest")
                }
            }
            //com.google.android.exoplayer2.source.hls.c_2
            19 -> {
                (target as HlsMediaPeriod).onPrepared()
            }
            //Releasable
            0 -> {
                val obj = target as? Releasable
                // A null target simply skips the release.
                obj?.release()
            }
            //CameraOpenCallback
            1 -> {
                val obj = target as? CameraImpl.CameraOpenCallback.OpenCallbackTask
                // A cancelled open callback does nothing. Otherwise checkState throws
                // IllegalStateException unless the camera is in REOPENING, and only then is the
                // camera opened again.
                if (!obj!!.cancelled) {
                    Preconditions.checkState(
                        obj.callback.camera.state === CameraImpl.CameraState.REOPENING,
                        null
                    )
                    obj.callback.camera.openCamera(true)
                }
            }
            //GestureMediumFragment
            25 -> {
                if (target is GestureMediumFragment) {
                    // Hides the correct-answer icon, if the fragment's view and the icon both
                    // exist.
                    target.view?.findViewById<View>(R.id.ic_correct)?.visibility = View.GONE
                }
            }
            //SquareGameActivity
            26 -> {
                if (target is SquareGameActivity) {
                    target.startLevel()
                }
            }
            //ImageReaderHolder
            8 -> {
                val obj = target as? ImageReaderHolder
                synchronized(obj!!.lock) {
                    // The released flag lets the reader, the input surface and the output surface
                    // be closed only once, however many times this runs.
                    if (!obj.released) {
                        obj.inputImageReader.close()
                        obj.inputSurface.release()
                        obj.outputSurface.close()
                        obj.released = true
                    }
                }
            }
            //ImageTask
            4 -> {
                if (target is ImageTask) {
                    ImageTask.process(target)
                }
            }
            //TaskQueue
            3 -> {
                val obj = target as? TaskQueue
                // The queue is passed to its own onFinished.
                obj!!.onFinished(obj)
            }
            //TrainingResultDialog
            24 -> {
                if (target is TrainingResultDialog) {
                    target.dismiss()
                }
            }
            //LinkedHashSet
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val sessions = target as Set<CaptureSession>
                for (session in sessions) {
                    session.getStateCallback().onClosed(session)
                }
            }
        }
    }
}
