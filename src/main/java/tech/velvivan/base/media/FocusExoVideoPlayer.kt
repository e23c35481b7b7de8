/*
 * A PlayerView that owns one lazily built SimpleExoPlayer and drives it through VideoPlayerApi.
 * playVideo loads a URI, play/pause/resume and autoPause/autoResume switch playWhenReady, and
 * addPlaybackCallbacks turns player state changes into first-play, resume, pause and end
 * callbacks. A user pause is remembered, so autoResume does not undo it. Player errors schedule a
 * retry on a main-thread coroutine scope. release ends the player's life: it stops playback,
 * detaches the callback listener, frees the player and cancels pending retries.
 */
package tech.velvivan.base.media

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.capture.ClickDispatcher
import app.download.VideoDownloadProxy
import app.log.Logs
import coroutine.buildMediaSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.ui.PlayerView
import focus.player.ControllerVisibilityListener
import focus.player.VideoPlayerApi
import focus.player.VideoPlayerFactory
import focus.player.VideoPlayerSettingsLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.core.context.GlobalContext
import tech.velvivan.jalrivia.teacher.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

/* 视频播放组件 */
class FocusExoVideoPlayer(
    context: Context,
    attrs: AttributeSet?
) : PlayerView(context, attrs, 0), VideoPlayerApi, CoroutineScope {

    /**
     * MainScope uses the main dispatcher, so retries launched from error callbacks touch exoPlayer
     * on the UI thread; cancel() in release drops any retry still waiting.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set only by pause and cleared by play and resume; autoResume checks it, so a system-driven
     * resume never overrides a pause the user asked for.
     */
    private var pausedByUser = false
    /**
     * Never reset, so after the first ready-and-playing state every later one reports onResume,
     * even after a new playVideo on the same view.
     */
    private var hasStarted = false
    var showPauseButton = true
    /**
     * Captured from the player in init; setVolume scales against it instead of the current volume,
     * so calls don't compound: base 1.0 with volume 0.5 gives 0.5 every time.
     */
    private var baseVolume = 1f
    /**
     * Milliseconds: 3000 means each failed attempt is retried after 3 s.
     */
    override var errorRetryInterval = 3000L
    /**
     * Holds the listener from the latest addPlaybackCallbacks call so release can detach it.
     */
    private var playerListener: Player.EventListener? = null

    private val downloadProxy: VideoDownloadProxy by GlobalContext.get().inject()
    private val dataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory by lazy { VideoPlayerSettingsLazy(player = this).invoke() }
    /**
     * Lazy, but init reads it at once, so the player is built during construction, and this is
     * handed to the factory before the constructor has finished.
     */
    private val exoPlayer: SimpleExoPlayer by lazy { VideoPlayerFactory(context = context, videoPlayer = this).invoke() }

    init {
        exoPlayer.addAnalyticsListener(EventLogger(null))
        setPlayer(exoPlayer)
        // Read before any setVolume call so baseVolume reflects the player's own starting level.
        baseVolume = exoPlayer.volume
        // The layout must contain this button; findViewById yields null otherwise and the call
        // throws during construction.
        findViewById<AppCompatButton>(R.id.btn_start_video).setOnClickListener(ClickDispatcher(this))

        exoPlayer.addListener(ControllerVisibilityListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logs.debug("FocusExoVideoPlayer, onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logs.debug("FocusExoVideoPlayer, onDetachedFromWindow")
    }

    fun addPlayerListener(listener: Player.EventListener) {
        exoPlayer.addListener(listener)
    }

    override fun setOnBackBtnClickListener(onClick: () -> Unit) {
        findViewById<AppCompatImageButton>(R.id.btn_back).setOnClickListener(ClickDispatcher(onClick))
    }

    override fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.text_title).text = title
    }

    override fun setVolume(volume: Float) {
        exoPlayer.volume = baseVolume * volume
    }

    override fun addPlaybackCallbacks(
        onFirstPlay: () -> Unit,
        onResume: () -> Unit,
        onPause: () -> Unit,
        onEnded: () -> Unit) {
        val listener = object: Player.EventListener {
            // READY with playWhenReady true is a first play or a resume, READY with false is a
            // pause, ENDED counts only while playWhenReady is true; BUFFERING and IDLE fire
            // nothing.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Logs.debug("FocusExoVideoPlayer, onPlayerStateChanged playWhenReady = ${playWhenReady}, playbackState = ${playbackState}")
                if (playbackState == Player.STATE_READY) {
                    if (playWhenReady) {
                        if (!hasStarted) {
                            hasStarted = true
                            onFirstPlay()
                        } else {
                            onResume()
                        }
                    } else {
                        onPause()
                    }
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    onEnded()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                Logs.debug("FocusExoVideoPlayer, onPlayerError error = ${error}")
                // Each error launches its own delayed retry with no limit; it re-prepares the
                // current media and resumes playback.
                launch {
                    delay(timeMillis = errorRetryInterval)
                    Logs.debug("FocusExoVideoPlayer, onPlayerError ${errorRetryInterval / 1000}s后重试")
                    exoPlayer.prepare()
                    exoPlayer.setPlayWhenReady(true)
                }
            }
        }

        exoPlayer.addListener(listener)
        playerListener = listener
    }

    override fun autoPause() {
        Logs.debug("FocusExoVideoPlayer, autoPause")
        exoPlayer.setPlayWhenReady(false)
    }

    override fun autoResume() {
        Logs.debug("FocusExoVideoPlayer, autoResume")
        if (!pausedByUser) {
            exoPlayer.setPlayWhenReady(true)
        }
    }

    override fun pause() {
        Logs.debug("FocusExoVideoPlayer, pause")
        pausedByUser = true
        exoPlayer.setPlayWhenReady(false)
    }

    override fun play() {
        Logs.debug("FocusExoVideoPlayer, play")
        pausedByUser = false
        exoPlayer.setPlayWhenReady(true)
    }

    override fun resume() {
        Logs.debug("FocusExoVideoPlayer, resume")
        pausedByUser = false
        exoPlayer.setPlayWhenReady(true)
    }

    /**
     * Example: position 30000 ms of 120000 ms gives 0.25.
     */
    override fun getPlayerProgressRatio(): Float = exoPlayer.contentPosition / exoPlayer.contentDuration.toFloat()

    override fun getContentPosition(): Long = exoPlayer.contentPosition

    override fun seekTo(position: Long) {
        exoPlayer.seekTo(exoPlayer.currentWindowIndex, position)
    }

    override fun playVideo(videoUri: Uri,
                  autoStart: Boolean,
                  startedByUser: Boolean,
                  playImmediately: Boolean,
                  startPosition: Long) {
        // When no media source can be built nothing changes and the previous media stays loaded.
        val mediaItem = buildMediaSource(videoUri, dataSourceFactory = dataSourceFactory)
        if (mediaItem != null) {
            Logs.debug("FocusExoVideoPlayer, mediaSource = ${mediaItem}, playImmediately = ${playImmediately}")
            exoPlayer.setMediaSource(mediaItem)
            exoPlayer.prepare()
            // Seeks after prepare, within the current window, so playback starts from
            // startPosition; playWhenReady then decides whether it starts on its own.
            exoPlayer.seekTo(exoPlayer.currentWindowIndex, startPosition)
            exoPlayer.setPlayWhenReady(playImmediately)
        }
    }

    override fun release() {
        Logs.debug("FocusExoVideoPlayer, release")
        exoPlayer.setPlayWhenReady(false)
        // Detached before release so no callback fires for the final state changes; cancel() comes
        // last so no queued retry can touch the released player.
        playerListener?.let { exoPlayer.removeListener(it) }
        exoPlayer.release()
        cancel()
    }

    override fun getTimeRemaining(): Pair<String, String> {
        // Unknown or negative times are clamped to 0, so the result never goes below 00:00.
        val durationMs = exoPlayer.getDuration().coerceAtLeast(minimumValue = 0)
        val positionMs = exoPlayer.currentPosition.coerceAtLeast(minimumValue = 0)
        val remainingMs = durationMs - positionMs
        val s = remainingMs.coerceAtLeast(minimumValue = 0) / 1000

        val second = (s % 60).toInt()
        // Minutes are not capped at 59: 125000 ms duration at 20000 ms gives 105 s, ("01", "45"),
        // and 3725 s gives ("62", "05").
        val minute = (s / 60).toInt()

        val minuteStr = String.format("%02d", minute)
        val secondStr = String.format("%02d", second)
        return Pair(minuteStr, secondStr)
    }

    companion object {
        /** The data source factory [player] reads media through. */
        fun dataSourceFactoryOf(player: FocusExoVideoPlayer) = player.dataSourceFactory

        /** The download proxy [player] was given. */
        fun downloadProxyOf(player: FocusExoVideoPlayer) = player.downloadProxy
    }
}
