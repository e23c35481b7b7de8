/*
 * Opens a RankDialogFragment in the given fragment's child fragment manager when the view is
 * clicked. It ignores any click that comes 1000 ms or less after the last accepted one.
 */
package groupRank

import android.view.View
import app.dialog.RankDialogFragment
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment

class DistributionClickListener(
    minimalInterval: Long,
    private val fragment: DistributionFragment,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val nowTime = System.currentTimeMillis()
        // lastClickTime starts at 0, so the first click always passes the check.
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime
            RankDialogFragment().show(
                fragment.childFragmentManager,
                RankDialogFragment::class.java.simpleName
            )
        }
    }
}
