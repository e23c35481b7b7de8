/*
 * Receives the coin amount confirmed in the reward dialog; zero or less does nothing. For a
 * positive amount, it runs AddRewardCoroutine inside a liveData builder. The result is observed
 * with RewardRankObserver mode 2, tied to the fragment's view lifecycle.
 */
package groupRank

import androidx.lifecycle.liveData
import app.liveclass.viewmodel.AddRewardCoroutine
import classroom.report.StudentModel

class RewardCallback(
    val fragment: PersonalRankFragment,
    val student: StudentModel
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result > 0) {
            liveData(
                block = AddRewardCoroutine(
                    fragment.viewModel,
                    student,
                    result
                )::invoke
            )
                .observe(
                    fragment.viewLifecycleOwner, RewardRankObserver(
                        fragment,
                        2
                    )
                )
        }
    }
}
