/*
 * Starts an award exchange by running CreateOrder on the activity's view model with the award and
 * a success-dialog action bound to this activity.
 */
package app.preference.actions

import app.ixlatia.CreateOrder
import award.AwardInfo
import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity

class ExchangeAwardAction(
    private val activity: IxlaTiaActivity,
    private val awardInfo: AwardInfo
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.launch(block = CreateOrder(activity.viewModel, awardInfo, ShowExchangeSuccessAction(activity), null))
    }
}
