/*
 * Coroutine step that looks up the watering loop entry and plays it with true as the second
 * argument; nothing happens if the key is absent.
 */
package app.tree2

import kotlinx.coroutines.CoroutineScope

internal class WateringEnterSoundJob(val soundHelper: TreeSoundHelper) :
  suspend (CoroutineScope) -> Unit
{
  override suspend fun invoke(scope: CoroutineScope) {
    soundHelper
      .soundsByName
      .get("WATERING_LOOP")
      ?.let {
        soundHelper.play(it, true)
      }
  }
}
