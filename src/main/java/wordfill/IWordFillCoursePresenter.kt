package wordfill

import focus.player.AudioPlayer

/**
 * What a word course screen takes from its presenter: the audio player that speaks the words,
 * which the screen releases when it finishes.
 */
interface IWordFillCoursePresenter {
    val player: AudioPlayer
}
