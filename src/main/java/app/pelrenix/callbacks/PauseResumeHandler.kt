/*
 * Reacts to a pause toggle. Pausing stops the audio player and, when a word is current, refreshes
 * that row, plays the WORD_SHOW sound if the presenter has it, and clears the current index.
 * Resuming only restarts the audio player.
 */
package app.pelrenix.callbacks

import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity
import app.classtask.model.WordModel

class PauseResumeHandler(
    private val activity: PelreNixActivity,
    private val session: WordModel
) : (Boolean) -> Unit{
    override fun invoke(isPaused: Boolean) {
        if (isPaused) {
            activity.audioPlayer.pause()
            session.currentIndex.also {
                // -1 means no current word, so a second pause skips the refresh and the sound.
                if (it != -1) {
                    // Refreshes only the one row at the current index.
                    activity.wordAdapter?.notifyItemRangeChanged(it, 1, null)
                    val sound = activity.presenter.resources["WORD_SHOW"]
                    if (sound != null) {
                        activity.presenter.play(sound)
                    }
                    // Cleared after the refresh so later pauses do nothing for this word.
                    session.currentIndex = -1
                }
            }
        } else {
            activity.audioPlayer.resume()
        }
    }
}
