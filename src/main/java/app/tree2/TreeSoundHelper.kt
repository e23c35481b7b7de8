/*
 * Sound pool player for the tree game that lets callers look up sound entries by string key.
 */
package app.tree2

import android.content.Context
import focus.player.SoundPoolPlayer
import kotlinx.coroutines.Job
import tech.velvivan.jalrivia.teacher.R

class TreeSoundHelper(context: Context) : SoundPoolPlayer(context, 10) {

  var soundPlayer: Job? = null

  /**
   * Keys must match exactly; any other key yields null from the map, which callers such as
   * WateringEnterSoundJob skip with a safe call.
   */
  val soundsByName =
    mapOf(
      "BUBBLE_BURST" to SoundEntry(R.raw.course_tree_bubble_burst),
      "SUN_RISE" to SoundEntry(R.raw.course_tree_sun_rise),
      "WATERING_ENTER" to SoundEntry(R.raw.course_tree_watering_enter),
      "WATERING_EXIT" to SoundEntry(R.raw.course_tree_watering_exit),
      "WATERING_LOOP" to SoundEntry(R.raw.course_tree_watering_loop)
    )
}
