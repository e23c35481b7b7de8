/*
 * Used as a no-argument callback that unchecks the poem voice checkbox. The checkbox is looked up
 * by id again on each call.
 */
package app.course.poem

import androidx.appcompat.widget.AppCompatCheckBox
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity
import tech.velvivan.jalrivia.teacher.R

class UncheckVoiceCheckBoxAction(private val activity: SolviTixActivity) : Function0<Unit> {
    override fun invoke() {
        activity.findViewById<AppCompatCheckBox>(R.id.cb_poem_voice).isChecked = false
    }
}
