/*
 * Reports the clicked student's id through the adapter's onStudentClick, dropping clicks that
 * arrive within delayMillis of the last accepted one. The item must be a PersonalRank or the cast
 * throws.
 */
package app.liveclass

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import classroom.report.PersonalRank

internal class RankStudentClickListener(
    private val delayMillis: Long,
    private val adapter: RankAdapter,
    private val item: BaseNode
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > delayMillis) {
            lastClickTime = currentTime

            adapter.onStudentClick((item as PersonalRank).studentId)
        }
    }
}
