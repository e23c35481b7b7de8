/*
 * Contract for playing one audio URI with loop, mute and autostart options, then steering it by
 * resume, start, pause, volume, stop and release.
 */
package focus.player

import android.net.Uri

interface AudioPlayer {

    fun setCompletionListener(listener: () -> Unit)
    
    fun play(audioUri: Uri, isLoop: Boolean = false, muteInitially: Boolean = false, playImmediately: Boolean = false)

    fun resume()

    fun start()

    fun pause()

    fun setVolume(volumeRatio: Float)

    fun stop()

    fun release()
}
