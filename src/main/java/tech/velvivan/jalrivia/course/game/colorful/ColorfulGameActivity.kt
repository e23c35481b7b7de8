/*
 * Plays a course video whose colour saturation follows the attention value, framed by the course
 * training lifecycle of the base activity. progressCallback turns each attention value into a
 * saturation matrix and reapplies it to the video view as a hardware-layer paint. onCreate sets
 * the layout before the base onCreate, observes the training timer, starts the video if the intent
 * carries a URL and launches the countdown in the lifecycle scope. The pause, resume and end hooks
 * drive the player, and onDestroy releases the player and the countdown sound pool before the base
 * teardown.
 */
package tech.velvivan.jalrivia.course.game.colorful

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.lifecycle.lifecycleScope
import app.focus.training.BaseCourseActivity
import app.game.colorful.CountdownCoroutine
import app.observer.LiveDataDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import focus.player.SoundPoolPlayer
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.jalrivia.teacher.R
import kotlin.coroutines.resume

/**
 * Colorful game: after a 3-2-1 countdown a video plays whose colours follow the attention value,
 * from grey at 0 to full colour at 100.
 */
@Route(path = "/course/colorful_game")
class ColorfulGameActivity : BaseCourseActivity() {

    /** Plays the countdown sound once. */
    inner class CountdownEffect : SoundPoolPlayer(this@ColorfulGameActivity, 1) {
        private val sound = SoundEntry(R.raw.course_countdown)

        fun start() = play(sound)
    }

    /**
     * Created on first access; onDestroy reads it to release its sound pool.
     */
    val countdownEffect by lazy { CountdownEffect() }

    private val colorPaint = Paint()
    /**
     * Reused on every attention update; colorPaint carries the filter built from it to the video
     * layer.
     */
    val colorMatrix = ColorMatrix()

    /**
     * Attention 45 gives saturation 0.45, 130 is clamped to 1.0 (full colour) and a negative value
     * to 0.0 (grey). A new filter is built from the matrix each time, and setting the layer type
     * again with the paint makes the layer take up the new filter.
     */
    override val progressCallback: (Double) -> Unit = { attention ->
        colorMatrix.setSaturation((attention / 100.0).coerceIn(0.0, 1.0).toFloat())
        colorPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        findViewById<View>(R.id.colorful_video).setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_colorful_game)
        super.onCreate(savedInstanceState)

        // Remaining seconds are passed to a LiveDataDispatcher bound to this activity.
        trainingTimer.remainingSeconds.observe(this, LiveDataDispatcher(this))
        // Without the extra no video is started, but the countdown still runs.
        intent.getStringExtra(EXTRA_VIDEO_URL)?.let {
            findViewById<FocusExoVideoPlayer>(R.id.colorful_video).playVideo(Uri.parse(it), false, false, false, 0L)
        }
        // Runs in lifecycleScope, so the countdown is cancelled when the activity is destroyed.
        lifecycleScope.launch { CountdownCoroutine() }
    }

    /** Scales view up from nothing and back out, resuming once the animation has ended. */
    suspend fun animateScaleAndWait(view: View) = suspendCancellableCoroutine<Unit> { continuation ->
        val set = AnimatorSet().apply {
            // Both axes go 0 → 1.2 → 0 together, so the view overshoots full size and then
            // vanishes.
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.2f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.2f, 0f)
            )
            // One second covers both the growth and the shrink.
            duration = 1000L
            // doOnEnd also fires when the set is cancelled; the isActive check keeps a cancelled
            // continuation from being resumed.
            doOnEnd { if (continuation.isActive) continuation.resume(Unit) }
        }
        // Cancelling the calling coroutine stops the animation.
        continuation.invokeOnCancellation { set.cancel() }
        set.start()
    }

    /**
     * Only widens visibility to public; behaviour is the base class's.
     */
    public override fun startTrainingTask() {
        super.startTrainingTask()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        findViewById<FocusExoVideoPlayer>(R.id.colorful_video).pause()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        findViewById<FocusExoVideoPlayer>(R.id.colorful_video).resume()
    }

    /**
     * Pauses rather than releases; the player is released only in onDestroy.
     */
    override fun onTrainingEnded() {
        super.onTrainingEnded()
        findViewById<FocusExoVideoPlayer>(R.id.colorful_video).pause()
    }

    override fun onDestroy() {
        // Released before super.onDestroy.
        findViewById<FocusExoVideoPlayer>(R.id.colorful_video).release()
        countdownEffect.soundPool.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key read in onCreate for the video URL.
         */
        const val EXTRA_VIDEO_URL = "video_url"
    }
}
