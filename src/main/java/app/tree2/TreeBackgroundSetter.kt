/*
 * Shows resource id stage in the item's iv_bg_tree view; a null itemView throws.
 */
package app.tree2

import list.ItemViewHolder
import androidx.appcompat.widget.AppCompatImageView
import tech.velvivan.jalrivia.teacher.R

val TreeBackgroundSetter = { holder: ItemViewHolder<Int>, stage: Int ->
    holder.itemView!!.findViewById<AppCompatImageView>(R.id.iv_bg_tree).setImageResource(stage)
    Unit
}
