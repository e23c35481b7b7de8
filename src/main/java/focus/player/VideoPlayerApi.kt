/*
 * Declares playback start and control, seeking, progress and position queries, and callbacks for
 * first play, resume, pause and end.
 */
package focus.player

import android.net.Uri

/**
 * The video player controls the course screens call; FocusExoVideoPlayer implements them.
 */
interface VideoPlayerApi {
    var errorRetryInterval: Long
    fun setOnBackBtnClickListener(onClick: () -> Unit)
    fun setTitle(title: String)
    fun setVolume(volume: Float)
    fun addPlaybackCallbacks(onFirstPlay: () -> Unit, onResume: () -> Unit, onPause: () -> Unit, onEnded: () -> Unit)
    fun autoPause()
    fun autoResume()
    fun pause()
    fun play()
    fun resume()
    fun getPlayerProgressRatio(): Float
    fun getContentPosition(): Long
    fun seekTo(position: Long)
    /**
     * startPosition defaults to 0L when callers omit it.
     */
    fun playVideo(videoUri: Uri, autoStart: Boolean, startedByUser: Boolean, playImmediately: Boolean, startPosition: Long = 0L)
    fun release()
    fun getTimeRemaining(): Pair<String, String>
}
