/*
 * Lists three rocket sound effects as raw resources under string keys, on top of a SoundPoolPlayer
 * built with this context and 1.
 */
package course.rocket

import android.content.Context

import focus.player.SoundPoolPlayer

import tech.velvivan.jalrivia.teacher.R

class RocketSoundSet(context: Context) : SoundPoolPlayer(context, 1) {

    /**
     * Each key maps to a SoundEntry holding one raw resource id, and looking up an unknown key in
     * this map gives null.
     */
    val sounds = mapOf(
        "ROCKET_LAUNCH_SOUND" to SoundEntry(
            R.raw.course_rocket_launch
        ),
        "ROCKET_SPEED_SOUND" to SoundEntry(
            R.raw.course_rocket_speed
        ),
        "ROCKET_WING_SOUND" to SoundEntry(
            R.raw.course_rocket_wing_expand,
        ),
    )
}
