/*
 * Gives the line game its sound feedback on top of SoundPoolPlayer. The positive cue only plays a
 * sound, while the negative cue first vibrates the device briefly and then plays its sound.
 */
package fensazo

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.log.Logs
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class FensaZoSoundHelper(context: Context) : SoundPoolPlayer(context, 1) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Keys map to raw sound resources; a key missing from this map would make the play call below
     * a silent no-op through the safe call.
     */
    private val sounds = mapOf(
        "line_game_positive" to SoundEntry(R.raw.course_line_game_positive),
        "line_game_negative" to SoundEntry(R.raw.course_line_game_negative),
    )

    fun playPositive() {
        Logs.debug("FensaZoSoundHelper, playPositive")
        sounds["line_game_positive"]?.let { play(it) }
    }

    fun playNegative() {
        val time = 100L
        Logs.debug("FensaZoSoundHelper, playNegative")
        // VibrationEffect exists from API 26; older devices fall back to the duration-only vibrate
        // call, and both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(time)
        }
        sounds["line_game_negative"]?.let { play(it) }
    }

}
