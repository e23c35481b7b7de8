package sectionlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coroutine.DimenUtils

/**
 * Spaces the section cards of a horizontal list: every card but the first starts a fixed gap
 * after the one before it.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = DimenUtils.dpToPx(SPACING_DP)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacing
    }

    private companion object {
        const val SPACING_DP = 12f
    }
}
