/*
 * Base for players of short sounds held in one SoundPool; subclasses create SoundEntry objects,
 * each loading its resource when constructed, and play them by entry.
 */
package focus.player

import android.content.Context
import android.media.SoundPool

abstract class SoundPoolPlayer(val context:Context, maxStreams: Int) {
    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .build()

    inner class SoundEntry(resId:Int) {
        // Loading is asynchronous, so playing before it finishes may produce no sound.
        val soundId = soundPool.load(context,resId,1)
        var streamId = 0
    }

    fun play(soundResource: SoundEntry, isLoop:Boolean = false) {
        soundResource.streamId = soundPool.play(
            soundResource.soundId,
            1f,
            1f,
            0,
            if (isLoop) -1 else 0,
            1f
        )
    }
}
