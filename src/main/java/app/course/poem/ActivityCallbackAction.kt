/*
 * Adapts a no-argument callback so that invoking it calls finishTrainingTask on the held activity.
 */
package app.course.poem

import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity

class ActivityCallbackAction(private val activity: SolviTixActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finishTrainingTask()
    }
}
