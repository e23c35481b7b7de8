/*
 * At construction it maps each SchulteClickSound's soundId to an entry for its resource, and it
 * plays the entry whose id matches the one given.
 */
package sound

import android.content.Context
import course.schulte.config.SchulteClickSound
import focus.player.SoundPoolPlayer

class SoundPlayer(context: Context) : SoundPoolPlayer(context, 1) {
    private val sounds = SchulteClickSound.values()
            .map { it.soundId to SoundEntry(it.soundRes) }
            .toMap()

    fun playSound(sound: String?) {
        // A null or unknown id matches no entry, so nothing plays.
        sounds[sound]?.let {
            play(it)
        }
    }
}
