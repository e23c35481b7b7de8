/*
 * Click listener that, at most once per second, opens the fragment's item dropdown listing each
 * homework report's day. The chosen index goes to PromoteHomeworkSelect for charting.
 */
package focusdata

import android.view.View
import android.widget.ImageView
import app.model2.BriefHomeworkModel
import tech.velvivan.jalrivia.focusdata.ui.fragments.PromoteDataFragment

class HomeworkClickListener(
    initialTime: Long,
    private val fragment: PromoteDataFragment,
    private val homeworkReports: List<BriefHomeworkModel>
): View.OnClickListener {
    /**
     * Starts at zero, so the first click is always handled.
     */
    private var lastTime: Long = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()

        // Ignore clicks within one second of the last handled one
        if (now - lastTime > 1000) {
            lastTime = now
            fragment.showCategoryDropdown(
                fragment.tvSelectedItem,
                fragment.ivDropdownItem,
                homeworkReports.map { it.day },
                PromoteHomeworkSelect(fragment, homeworkReports)
            )
        }
    }
}
