/*
 * Rewards one student with coins from the group rank screen. The object is a two-argument function
 * bound to a GroupRankFragment. For a PersonalRank with no recordId it shows a toast; otherwise it
 * opens CoinRewardDialog and sends the chosen amount to the view model, whose result
 * RankAndTagObserver handles.
 */
package groupRank

import android.widget.Toast
import liveclass.ui.CoinRewardDialog
import classroom.report.GroupRank
import classroom.report.PersonalRank
import tech.velvivan.jalrivia.teacher.R

class CoinClickFunction2(
    receiver: GroupRankFragment,
) : FunctionReferenceImpl(
    2,
    receiver,
    GroupRankFragment::class.java,
    "onCoinClick",
    "onCoinClick(Ltech/velvivan/jalrivia/liveclass/domain/models/PersonalRank;Ltech/velvivan/jalrivia/liveclass/domain/models/GroupRank;)V",
    0
), Function2<PersonalRank, GroupRank, Unit> {

    override fun invoke(p1: PersonalRank, p2: GroupRank) {
        val fragment = receiver as GroupRankFragment
        if (p1.recordId == null) {
            Toast.makeText(fragment.requireContext(), R.string.liveclass_record_null, Toast.LENGTH_SHORT).show()
        } else {
            // A missing name or reward is displayed as an empty string or 0.
            CoinRewardDialog(
                fragment.requireContext(),
                fragment.coinOptions,
                p1.studentName ?: "",
                p1.reward ?: 0
            ) { coin: Int ->
                if (coin > 0) {
                    // Only positive amounts are sent, so choosing 0 makes no request. The
                    // view-lifecycle owner stops results from reaching a destroyed view.
                    fragment.viewModel.rewardStudent(p1, coin, p2)
                        .observe(fragment.viewLifecycleOwner, RankAndTagObserver(fragment, p2, p1))
                }
            }.show()
        }
    }
}
