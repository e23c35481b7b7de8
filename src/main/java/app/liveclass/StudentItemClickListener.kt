/*
 * Hands the whole StudentModel to the ProgressRankAdapter's onRankItemClick on click. Clicks
 * within delayMillis of the previous accepted click are ignored.
 */
package app.liveclass

import android.view.View
import classroom.report.StudentModel

internal class StudentItemClickListener(
    private val delayMillis: Long,
    private val adapter: ProgressRankAdapter,
    private val item: StudentModel
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > delayMillis) {
            lastClickTime = currentTime

            adapter.onRankItemClick(item)
        }
    }
}
