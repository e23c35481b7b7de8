/*
 * Rewards a whole group: bound to a GroupRankFragment, this one-argument function opens
 * CoinRewardDialog with the group's name and current reward. Each chosen amount goes to
 * rewardGroup, and a CallbackObserver watches the result for the view lifecycle.
 */
package groupRank

import app.fensazo.CallbackObserver
import liveclass.ui.CoinRewardDialog
import classroom.report.GroupRank

class GroupCoinClickFunction(
    receiver: GroupRankFragment,
) : FunctionReferenceImpl(
    1,
    receiver,
    GroupRankFragment::class.java,
    "onGroupCoinClick",
    "onGroupCoinClick(Ltech/velvivan/jalrivia/liveclass/domain/models/GroupRank;)V",
    0
), Function1<GroupRank, Unit> {

    override fun invoke(p1: GroupRank) {
        val fragment = receiver as GroupRankFragment
        // Unlike the single-student reward, the amount is not checked here, so a choice of 0 is
        // still sent to rewardGroup.
        CoinRewardDialog(
            fragment.requireContext(),
            fragment.coinOptions,
            "\"${p1.groupName}\"\u7ec4\u6bcf\u4e2a\u4eba",
            p1.reward,
            false
        ) { coin: Int ->
            fragment.viewModel.rewardGroup(p1, coin)
                .observe(fragment.viewLifecycleOwner, CallbackObserver(fragment, p1))
        }.show()
    }
}
