/*
 * Puts equal gaps around every RecyclerView item by giving each side half of the requested
 * spacing.
 */
package app.courseware.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbours each add half, so two items end up one full spacing apart; odd values lose a
        // pixel, e.g. 5 gives 2+2=4.
        outRect.set(
            horizontalSpacing / 2,
            verticalSpacing / 2,
            horizontalSpacing / 2,
            verticalSpacing / 2
        )
    }
}
