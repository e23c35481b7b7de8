package tech.velvivan.jalrivia.training.ui.activity

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import tech.velvivan.base.media.FocusExoVideoPlayer

/**
 * Playback callbacks by state: onPlaying runs on the first play and on every resume, onError on
 * each player error (the player itself retries).
 */
fun FocusExoVideoPlayer.addPlaybackCallbacks(
    onPlaying: () -> Unit,
    onEnded: () -> Unit,
    onPaused: () -> Unit,
    onError: () -> Unit,
) {
    addPlaybackCallbacks(onFirstPlay = onPlaying, onResume = onPlaying, onPause = onPaused, onEnded = onEnded)
    addPlayerListener(object : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) {
            onError()
        }
    })
}
