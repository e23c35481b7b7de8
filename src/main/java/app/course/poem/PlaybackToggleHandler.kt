/*
 * Maps a boolean play state onto the activity's audio player: true starts playback and false
 * pauses it.
 */
package app.course.poem

import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity

class PlaybackToggleHandler(private val activity: SolviTixActivity) : Function1<Boolean, Unit> {
    override fun invoke(isPlaying: Boolean) {
        if (isPlaying) {
            activity.audioPlayer.start()
        } else {
            activity.audioPlayer.pause()
        }
    }
}
