package capture

import android.view.View
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment

/**
 * The sort button of the attention rank list: each click flips the adapter's flatList flag and
 * rebinds the rows.
 */
class SortClickListener(private val fragment: DistributionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = fragment.rankAdapter
        adapter.flatList = !adapter.flatList
        v.isSelected = !adapter.flatList
        adapter.notifyDataSetChanged()
    }
}
