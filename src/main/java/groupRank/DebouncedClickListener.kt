/*
 * On each accepted click, every group node in the fragment's rank list is switched between
 * expanded and collapsed. Clicks that come within 400 ms of the last accepted click are ignored.
 * The fragment's isRefreshEnabled flag holds the current state: true collapses all nodes and sets
 * the header to "expand all", false expands them and sets it to "collapse all", and then the flag
 * flips.
 */
package groupRank

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import tech.velvivan.jalrivia.teacher.R

class DebouncedClickListener(
    interval: Long,
    val fragment: GroupRankFragment
) : View.OnClickListener {
    var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Example: clicks at 1000 and 1300 ms give a gap of 300, which is not above 400. The
        // second click is dropped, and lastClickTime stays 1000.
        if (currentTime - lastClickTime > 400L) {
            lastClickTime = currentTime
            with(fragment) {
                if (isRefreshEnabled) {
                    val adapter = rankAdapter
                    adapter.data
                        .filter { (it as com.chad.library.adapter.base.entity.MultiItemEntity).itemType == -99 }
                        .forEach {
                            if ((it as com.chad.library.adapter.base.entity.node.BaseExpandNode).isExpanded) {
                                adapter.collapse(adapter.getItemPosition(it))
                            }
                        }
                    requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_expand)
                        .setText(R.string.base_all_expand)
                } else {
                    val adapter = rankAdapter
                    adapter.data
                        .filter { (it as com.chad.library.adapter.base.entity.MultiItemEntity).itemType == -99 }
                        .forEach {
                            if (!(it as com.chad.library.adapter.base.entity.node.BaseExpandNode).isExpanded) {
                                adapter.expand(adapter.getItemPosition(it))
                            }
                        }
                    requireView().findViewById<AppCompatCheckBox>(R.id.tv_header_expand)
                        .setText(R.string.base_all_collapse)
                }
                isRefreshEnabled = !isRefreshEnabled
            }
        }
    }
}
