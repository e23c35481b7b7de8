/*
 * Gives every item half the spacing on each side, so neighbouring items end up a full spacing
 * apart and the outer edges get half.
 */
package app.courseware.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spacing = spacing / 2
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
