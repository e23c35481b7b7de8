/*
 * Maps string keys to the raw audio resources played as success or failure feedback in the animal
 * course.
 */
package galnotro

import android.content.Context
import focus.player.SoundPoolPlayer
import tech.velvivan.jalrivia.teacher.R

class AnimalFeedbackSounds(context: Context) : SoundPoolPlayer(context, 1) {
    val soundResources: Map<String, SoundEntry> = mapOf(
            "ANIMAL_SUCCESS" to SoundEntry(R.raw.course_animal_success),
            "ANIMAL_FAILURE" to SoundEntry(R.raw.course_animal_failure)
    )
}
