/*
 * Loads a fixed set of named course clips into a sound-pool player and tracks which switchable
 * clip is current, so switching to another one stops the previous stream first.
 */
package app.lanriria

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class LanriRiaSoundPlayer(context: Context) : SoundPoolPlayer(context, 3) {
    /**
     * Keys are the companion constants; switchSound looks up the current entry's streamId here to
     * stop it.
     */
    val sounds = mapOf(
            SHOVEL to SoundEntry(R.raw.course_lanriria_shovel),
            SUCTION_GOLD to SoundEntry(R.raw.course_lanriria_suction_gold),
            EXCAVATE to SoundEntry(R.raw.course_lanriria_excavato),
            SWITCH_MASK to SoundEntry(R.raw.course_lanriria_switch_mask_sound),
            BIG_EXCAVATOR_IN to SoundEntry(R.raw.course_lanriria_big_excavato_in),
            BIG_EXCAVATOR_DIG_GOLD to SoundEntry(R.raw.course_lanriria_big_excavato_dig_gold)
    )
    /**
     * Holds only names from SWITCHABLE_SOUNDS, because switchSound assigns it only after checking
     * the new name.
     */
    private var currentSound: String? = null

    /**
     * Stops the current sound and records the new one only when sound is in SWITCHABLE_SOUNDS and
     * currentSound is either unset or in SWITCHABLE_SOUNDS; otherwise nothing changes.
     */
    fun switchSound(sound: String) {
        if ((currentSound == null || currentSound in SWITCHABLE_SOUNDS) && sound in SWITCHABLE_SOUNDS) {
            // On the first switch currentSound is null, the lookup gives null, and stream id 0 is
            // passed to stop.
            soundPool.stop(sounds[currentSound]?.streamId ?: 0)
            currentSound = sound
        }
    }

    companion object {
        const val SHOVEL = "SHOVEL"
        const val SUCTION_GOLD = "SUCTION_GOLD"
        const val EXCAVATE = "EXCAVATE"
        const val SWITCH_MASK = "SWITCH_MASK"
        const val BIG_EXCAVATOR_IN = "BIG_EXCAVATOR_IN"
        const val BIG_EXCAVATOR_DIG_GOLD = "BIG_EXCAVATOR_DIG_GOLD"

        /**
         * BIG_EXCAVATOR_IN and BIG_EXCAVATOR_DIG_GOLD are left out, so switchSound ignores them.
         */
        private val SWITCHABLE_SOUNDS = setOf(SHOVEL, SUCTION_GOLD, EXCAVATE, SWITCH_MASK)
    }
}
