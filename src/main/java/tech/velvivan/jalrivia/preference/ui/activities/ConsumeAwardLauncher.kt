/*
 * Invoked with no arguments, it asks the activity's view model to confirm consumption of the held
 * record, passing false and a ConsumeCancelToast bound to the same activity.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import award.CoinConsumeRecord

class ConsumeAwardLauncher(
    private val activity: IxlaTiaActivity,
    private val awardRecord: CoinConsumeRecord
) : () -> Unit {
    override fun invoke() {
        activity.viewModel
            .confirmConsume(
                awardRecord,
                false,
                ConsumeCancelToast(
                    activity = activity
                )
            )
    }
}
