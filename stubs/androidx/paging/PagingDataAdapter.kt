// Stand-in for Paging 3's PagingDataAdapter (paging-runtime 3.x is not served; Paging 2.1.2 is on
// the class path): only the constructor and getItem the app's adapters use. It is a Paging 2
// PagedListAdapter, so the app's observers feed it with submitList(PagedList).
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, VH>(diffCallback) {
    /** The item at position, or null while it is a placeholder. */
    public override fun getItem(position: Int): T? = super.getItem(position)
}
