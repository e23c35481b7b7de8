package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing pixels between neighbouring items along orientation; with includeEdge the first
 * and last items also get it on their outer side.
 */
class SpaceItemDecoration(
    context: Context,
    private val orientation: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position == 0) (if (includeEdge) spacing else 0) else spacing / 2
        val after = if (position == last) (if (includeEdge) spacing else 0) else spacing - spacing / 2
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, 0, after, 0)
        }
    }
}
