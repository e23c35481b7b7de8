/*
 * Plays one audio URI at a time through an ExoPlayer whose media sources use the download proxy's
 * options, resolved from the global Koin context. play sets repeat mode, muting and the source;
 * start, resume and pause only toggle playWhenReady. setVolume animates toward a fraction of the
 * volume saved in play. The completion callback is kept in endListener so replacing, stopping or
 * releasing can detach it.
 */
package focus.player

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import animation.VolumeUpdateListener
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import coroutine.buildMediaSource
import app.download.VideoDownloadProxy
import app.log.Logs
import org.koin.core.context.GlobalContext

class FocusExoAudioPlayer(context: Context) : AudioPlayer {

    /**
     * Built on first access, which the init block forces at construction.
     */
    val player by lazy {
        SimpleExoPlayer.Builder(context)
            .setUseLazyPreparation(true)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    mediaSourceFactoryLazy.value,
                    DefaultExtractorsFactory()
                )
            )
            .build()
    }

    /**
     * Reached through player during init, so Koin must be started before this class is
     * constructed.
     */
    private val videoDownloadProxy: Lazy<VideoDownloadProxy> =
        GlobalContext.get().inject()

    val mediaSourceFactoryLazy = lazy {
        videoDownloadProxy.value.downloadOptions
    }

    private var previousVolume: Float = 0f

    private var endListener: Player.EventListener? = null

    /**
     * Must stay after the property declarations above, because touching player pulls in
     * mediaSourceFactoryLazy and videoDownloadProxy, which would not be initialized yet.
     */
    init {
        player.addAnalyticsListener( EventLogger( null ) )

    }

    override fun setCompletionListener(listener: () -> Unit) {
        val newListener = object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    listener()
                }
            }
        }
        // Detaches the previous callback so at most one completion listener is registered at a
        // time.
        endListener?.let { player.removeListener(it) }
        player.addListener(newListener)
        this.endListener = newListener
    }

    override fun play(audioUri: Uri, isLoop: Boolean, muteInitially: Boolean, playImmediately: Boolean) {
        Logs.debug("FocusExoAudioPlayer, play audioUri = $audioUri & isLoop= $isLoop & muteInitially = $muteInitially")
        // Saved before any muting, so setVolume later scales from the pre-mute level, e.g. volume
        // 0.8 muted to 0, then setVolume(1f) animates from 0 up to 0.8.
        previousVolume = player.volume
        if (muteInitially) {
            Logs.debug("FocusExoAudioPlayer, mute")
            previousVolume = player.volume
            player.volume = 0.0f
        }
        if (isLoop) {
            player.repeatMode = Player.REPEAT_MODE_ONE
        } else {
            player.repeatMode = Player.REPEAT_MODE_OFF
        }
        // When no source can be built, repeat mode and volume above are still changed but nothing
        // is loaded or played.
        buildMediaSource(audioUri, mediaSourceFactoryLazy.value)?.let {
            Logs.debug("FocusExoAudioPlayer, mediaSource = $it, playImmediately = $playImmediately")
            player.setMediaSource(it)
            player.prepare()
            // Rewinds so each play starts at position 0, then plays only if playImmediately;
            // otherwise resume or start must follow.
            player.seekTo(0)
            player.playWhenReady = playImmediately
        }
    }

    override fun resume() {
        Logs.debug("FocusExoAudioPlayer, resume")
        player.playWhenReady = true
    }

    override fun start() {
        Logs.debug("FocusExoAudioPlayer, start")
        // Rewind first when the position has reached the end
        if (player.playbackState == Player.STATE_ENDED && player.currentPosition / player.duration.toFloat() >= 1
        ) {
            player.seekTo(0)
        }
        player.playWhenReady = true
    }

    override fun pause() {
        Logs.debug("FocusExoAudioPlayer, pause")
        player.playWhenReady = false
    }

    override fun setVolume(volumeRatio: Float) {
        Logs.debug("FocusExoAudioPlayer, setVolume volumeRatio = $volumeRatio")
        // Animates from the current volume to previousVolume times the ratio, e.g. 0.8 × 0.5 gives
        // 0.4; each frame is handed to VolumeUpdateListener with this instance.
        ValueAnimator.ofFloat(player.volume, previousVolume * volumeRatio).run {
            addUpdateListener(VolumeUpdateListener(this@FocusExoAudioPlayer))
            start()
        }
    }

    override fun stop() {
        Logs.debug("FocusExoAudioPlayer, stop")
        player.playWhenReady = false
        // Only pauses and detaches the callback; the media stays loaded, so start can play it
        // again, but no completion is reported until setCompletionListener is called again.
        endListener?.let { player.removeListener(it) }
    }

    override fun release() {
        Logs.debug("FocusExoAudioPlayer, release")
        player.playWhenReady = false
        endListener?.let { player.removeListener(it) }
        // After this the player must not be used again, so this instance is finished.
        player.release()
    }

    /**
     * Plays on at speed times the normal rate (pitch follows the speed).
     */
    fun changeSpeed(speed: Float) {
        Logs.debug("FocusExoAudioPlayer, changeSpeed speed = $speed")
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

}
