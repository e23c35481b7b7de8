/*
 * Sound player for the word show course, mapping WORD_SHOW to its word show sound.
 */
package app.wordshow

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class WordShowCourseConfig(context: Context) : SoundPoolPlayer(context, 1) {

    val resources = mapOf(
        Pair("WORD_SHOW", SoundEntry(R.raw.course_word_show))
    )
}
