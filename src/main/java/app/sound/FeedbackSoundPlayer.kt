/*
 * Plays the correct, wrong and countdown feedback sounds through SoundPoolPlayer, each looked up
 * by a fixed key.
 */
package app.sound

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

/**
 * audio feedback
 */
class FeedbackSoundPlayer(context: Context) : SoundPoolPlayer(context, 1) {
  /**
   * Each key maps to a raw resource; a lookup that finds no entry plays nothing.
   */
  val sounds: Map<String, SoundEntry> = mapOf(
      "CORRECT_SOUND" to SoundEntry(R.raw.course_correct),
      "WRONG_SOUND" to SoundEntry(R.raw.course_wrong),
      "COUNTDOWN_SOUND" to SoundEntry(R.raw.course_countdown)
  )

  fun playCorrect() {
    sounds["CORRECT_SOUND"]?.let { play(it) }
  }

  fun playWrong() {
    sounds["WRONG_SOUND"]?.let { play(it) }
  }

  fun playCountdown() {
    sounds["COUNTDOWN_SOUND"]?.let { play(it) }
  }
}
