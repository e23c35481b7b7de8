package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves radius pixels of space below every item, or above it when isTop. colorId is accepted for
 * the callers' sake; the space is left transparent.
 */
class SpacesItemDecoration(
    context: Context,
    colorId: Int,
    private val radius: Int,
    private val isTop: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isTop) outRect.top = radius else outRect.bottom = radius
    }
}
