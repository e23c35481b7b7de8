/*
 * Sound-pool player whose sounds map links the keys LOW_FOCUS and TASK_FINISH to two raw course
 * sounds.
 */
package app.course.sound

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class CourseSoundConfig(context: Context) : SoundPoolPlayer(context, 1) {
    val sounds = mapOf(
        "LOW_FOCUS" to SoundEntry(R.raw.course_class_task_low_focus_warning),
        "TASK_FINISH" to SoundEntry(R.raw.course_class_task_finish)
    )
}
