/*
 * Shows a list of T in a RecyclerView, building each row from the layout resource layoutId and
 * handing every bound item to onBind. Row changes are found with the given diff callback, which
 * defaults to plain equality. onCreate runs once per new holder, before that holder is first
 * bound.
 */
package list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

typealias BindItemBlock<T> = (ItemViewHolder<T>, T) -> Unit

typealias BindHolderBlock<T> = (ItemViewHolder<T>, Int) -> Unit

typealias NewViewBlock = (ViewGroup, Int) -> View

open class GenericListAdapter<T : Any>(
        private var layoutId: Int,
        diffCallback: DiffUtil.ItemCallback<T> = ItemDiffCallback() as DiffUtil.ItemCallback<T>,
        private val onBind: BindItemBlock<T>
) : ListAdapter<T, ItemViewHolder<T>>(diffCallback) {
    /**
     * A public var, so callers may replace it; the default does nothing.
     */
    var onCreate: BindHolderBlock<T> = NoopHolderBinder
    private val newItemView: NewViewBlock = NoLayoutItemView

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        val item = getItem(position)
        onBind(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        // A layoutId of -1 sends row creation to newItemView, which here is NoLayoutItemView and
        // so throws.
        val holder = if (layoutId != -1) {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            ItemViewHolder<T>(
                itemView = view,
                adapter = this
            ).also {
                // Only rows inflated from layoutId carry their holder as the view tag.
                view.tag = it
            }

        } else {
            val view = newItemView.invoke(parent, viewType)
            ItemViewHolder<T>(
                itemView = view,
                adapter = this
            )
        }

        // Runs once per created holder, not on each rebind.
        onCreate(holder, viewType)

        return holder
    }


}
