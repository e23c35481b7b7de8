/*
 * Shows resource id stage in the item's image_sky; a null itemView throws.
 */
package app.tree2

import list.ItemViewHolder
import android.widget.ImageView
import tech.velvivan.jalrivia.teacher.R

val SkyImageSetter = { holder: ItemViewHolder<Int>, stage: Int ->
    holder.itemView!!.findViewById<ImageView>(R.id.image_sky).setImageResource(stage)
    Unit
}
