/*
 * Wraps one row for GenericListAdapter, exposing its view and an initially empty SparseArray of
 * views keyed by int.
 */
package list

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder<T : Any>(
        itemView: View,
        adapter: GenericListAdapter<T>
) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    val views: SparseArray<View> = SparseArray()
}
