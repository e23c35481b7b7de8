/*
 * On a throttled click, finds the group header whose children contain this student and passes both
 * to the adapter's onAddCoinClick. If no header contains the student, the click does nothing.
 */
package app.liveclass

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import classroom.report.GroupRank
import classroom.report.PersonalRank

internal class RankAddCoinClickListener(
    private val delayMillis: Long,
    private val adapter: RankAdapter,
    private val item: BaseNode
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > delayMillis) {
            lastClickTime = currentTime

            // Find the group header that contains this student
            val parent = adapter.data.filter { (it as MultiItemEntity).itemType == -99 }.firstOrNull {
                it.childNode?.contains(item) == true
            } ?: return
            adapter.onAddCoinClick(item as PersonalRank, parent as GroupRank)
        }
    }
}
