/*
 * Sound player for the jigsaw course, mapping LOW_TIP1 to the jigsaw move sound.
 */
package app.jigsaw

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class JigsawCourseConfig(context: Context) : SoundPoolPlayer(context, 1) {

    val resources = mapOf(
        Pair("LOW_TIP1", SoundEntry(R.raw.course_jigsaw_move)))
}
