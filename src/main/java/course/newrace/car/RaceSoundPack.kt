/*
 * Sound player for the race game that maps string keys to SoundEntry wrappers of the coin, water,
 * level-four and level-five raw sounds.
 */
package course.newrace.car

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class RaceSoundPack(context: Context) : SoundPoolPlayer(context, 1) {

    val soundEffects = mapOf(
        "COIN_SOUND" to SoundEntry(R.raw.course_new_car_coin),
        "WATER_SOUND" to SoundEntry(R.raw.course_new_car_water),
        "LEVEL_FOUR_SOUND" to SoundEntry(R.raw.course_new_car_level4),
        "LEVEL_FIVE_SOUND" to SoundEntry(R.raw.course_new_car_level5)
    )
}
