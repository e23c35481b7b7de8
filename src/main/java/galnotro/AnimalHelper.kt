package galnotro

import focus.player.AudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Per-view helper of the animal-memory game: holds the game's audio and runs its jobs in its own
 * main-thread scope. The fragment releases the player and cancels the scope with its view.
 */
class AnimalHelper(val audio: Audio) : CoroutineScope by MainScope() {

    class Audio(val player: AudioPlayer)
}
