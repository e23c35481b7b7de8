/*
 * Holds the score dialog sound and registers a load-complete listener on the inherited sound pool.
 */
package app.sound

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

/**
 * 分数弹窗音效
 */
class ScoreDialogSoundPlayer(context: Context) : SoundPoolPlayer(context, 1) {
  init {
    soundPool.setOnLoadCompleteListener(SoundLoadListener(this))
  }
  val sounds: Map<String, SoundEntry> = mapOf("course_SCORE" to SoundEntry(R.raw.course_score_dialog))
}
