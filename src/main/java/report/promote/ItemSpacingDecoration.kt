/*
 * Sets a fixed right gap for each RecyclerView item: the width DimenUtils.dp returns for 18,
 * leaving the other three sides at zero.
 */
package report.promote

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import coroutine.DimenUtils

internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        outRect.right = DimenUtils.dp(18f)
    }
}
