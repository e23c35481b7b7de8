/*
 * Handles a tap on a student's rank row. It shows a toast when the student has no record id;
 * otherwise it opens a coin reward dialog, and the confirmed amount goes to RewardCallback.
 */
package groupRank

import android.widget.Toast
import classroom.report.StudentModel
import tech.velvivan.jalrivia.teacher.R
import liveclass.ui.CoinRewardDialog

class CoinClickFunction(private val fragment: PersonalRankFragment) : (StudentModel) -> Unit {
    override fun invoke(item: StudentModel) {
        if (item.recordId == null) {
            Toast.makeText(fragment.requireContext(), R.string.liveclass_record_null, Toast.LENGTH_SHORT).show()
        } else {
            // A null name is shown as empty text, and a null reward is shown as zero.
            CoinRewardDialog(
                fragment.requireContext(),
                fragment.classId,
                item.studentName ?: "",
                item.reward ?: 0,
                onConfirmClick = RewardCallback(fragment, item)
            ).show()
        }
    }
}
