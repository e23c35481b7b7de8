/*
 * Picks a tip sound from the score's band and plays it only when the band changes, using the last
 * tip name to tell.
 */
package app.sound

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

/**
 * 游戏中的提示音
 */
class TipSoundPlayer(context: Context) : SoundPoolPlayer(context, 1) {
  val sounds: Map<String, SoundEntry> = mapOf(
      "LOW_TIP1" to SoundEntry(R.raw.course_low_tip1),
      "LOW_TIP2" to SoundEntry(R.raw.course_low_tip2),
      "HIGH_TIP1" to SoundEntry(R.raw.course_high_tip1),
      "HIGH_TIP2" to SoundEntry(R.raw.course_high_tip2),
      "HIGH_TIP3" to SoundEntry(R.raw.course_high_tip3)
  )

  private var currentTip = ""

  /**
   * Scores below 35 are low, above 65 are high, and 35 to 65 inclusive are medium. E.g. 30 plays a
   * random low tip, then 20 plays nothing because currentTip is still a low key, then 50 requests
   * MEDIUM_TIP.
   */
  fun onScoreChanged(score: Double) {
    when {
      score < 35 -> {
        if (!LOW_TIP_KEYS.contains(currentTip)) {
          val tip = LOW_TIP_KEYS.random()
          playTip(tip)
        }
      }
      score > 65 -> {
        if (!HIGH_TIP_KEYS.contains(currentTip)) {
          val tip = HIGH_TIP_KEYS.random()
          playTip(tip)
        }
      }
      else -> {
        if (currentTip != "MEDIUM_TIP") {
          playTip("MEDIUM_TIP")
        }
      }
    }
  }

  private fun playTip(name: String) {
    // currentTip is updated before the lookup, so the band counts as played even when the name has
    // no entry in sounds.
    currentTip = name
    sounds[name]?.let { play(it) }
  }

  companion object {
    private val LOW_TIP_KEYS = setOf("LOW_TIP1", "LOW_TIP2")
    private val HIGH_TIP_KEYS = setOf("HIGH_TIP1", "HIGH_TIP2", "HIGH_TIP3")
  }
}
