/*
 * A no-argument callback that, when invoked, tells the activity to finish its training task.
 */
package app.pelrenix.callbacks

import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity

class ResumeCourseHandler(private val activity: PelreNixActivity) :  () -> Unit{
    override fun invoke() =
        activity.finishTrainingTask()

}
