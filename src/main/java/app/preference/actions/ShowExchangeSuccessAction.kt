/*
 * Shows the exchange-success alert with only a confirm button, because showCancel is false.
 */
package app.preference.actions

import dialog.BaseAlertDialog
import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity
import tech.velvivan.jalrivia.teacher.R

class ShowExchangeSuccessAction(private val activity: IxlaTiaActivity) : () -> Unit {
    override fun invoke() {
        BaseAlertDialog(activity, messageRes = R.string.preference_exchange_suc, showCancel = false).show()
    }
}
