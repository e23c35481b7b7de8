/*
 * Saves an edited award: when the edit dialog submits, it starts SaveAwardInfoContinuation on the
 * activity's view model with the existing award and the submitted edits.
 */
package app.preference.actions

import app.ixlatia.SaveAwardInfoContinuation
import app.productdialog.EditAwardInfo
import award.AwardInfo
import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity

class AwardEditSubmitAction(
    private val activity: IxlaTiaActivity,
    private val awardInfo: AwardInfo?
) : (EditAwardInfo) -> Unit {

    override fun invoke(editInfo: EditAwardInfo) {
        activity.viewModel.launch(block = SaveAwardInfoContinuation(awardInfo, editInfo, activity.viewModel, activity.applicationContext, null))
    }
}
