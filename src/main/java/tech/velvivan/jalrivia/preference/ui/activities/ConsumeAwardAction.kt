/*
 * Invoked with no arguments, it hands the activity's view model a DeleteAwardContinuation built
 * from the view model and the held award, passing null as its third argument.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import award.AwardInfo
import app.ixlatia.DeleteAwardContinuation

class ConsumeAwardAction(
    private val activity: IxlaTiaActivity,
    private val awardInfo: AwardInfo
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.launch(
            block = DeleteAwardContinuation(viewModel, awardInfo, null)
        )
    }
}
