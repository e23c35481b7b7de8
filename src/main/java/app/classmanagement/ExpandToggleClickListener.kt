/*
 * Toggles a group row in GroupStudentAdapter between expanded and collapsed, with a 1000 ms
 * debounce. It reads the GroupModel's expanded flag and uses the holder's bindingAdapterPosition.
 * That position is looked up at click time, so it stays correct after rows above have been
 * inserted or removed.
 */
package app.classmanagement

import android.view.View
import app.model.GroupModel
import app.tree.TreeNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ExpandToggleClickListener(
    interval: Long,
    private val item: TreeNode,
    private val adapter: GroupStudentAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        System.currentTimeMillis().let {
            if (it - lastClickTime > 1000) {
                lastClickTime = it
                if ((item as GroupModel).expanded) adapter.collapse(holder.bindingAdapterPosition)
                else adapter.expand(holder.bindingAdapterPosition)
            }
        }
    }
}
