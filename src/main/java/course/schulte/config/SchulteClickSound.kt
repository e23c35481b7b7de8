/*
 * Pairs each Schulte click sound option with its string identifier and the raw audio resource it
 * plays.
 */
package course.schulte.config

import androidx.annotation.RawRes
import tech.velvivan.jalrivia.teacher.R

enum class SchulteClickSound(val soundId : String, @RawRes val soundRes : Int) {
    OPTION_ONE("SCHULTE_CLICK_SOUND_ONE", R.raw.course_schulte_click_sound_one),
    OPTION_TWO("SCHULTE_CLICK_SOUND_TWO", R.raw.course_schulte_click_sound_two)
}
