/*
 * Action that navigates to the training report route and then finishes the activity.
 */
package app.focus.training

class ReportTrainingAction constructor(
    private val activity: BaseGameActivity
) : () -> Unit {
    override fun invoke() {
        Navigator.navigateTo("/report/training")
        activity.finishAction()
    }
}
