/*
 * Draws a drawable divider after each RecyclerView item: below it for vertical lists, to its right
 * for horizontal ones. The init block reads the theme's listDivider drawable and fixes the divider
 * thickness. getItemOffsets reserves that much space at each item's bottom or right edge, and
 * onDraw paints the drawable inside that strip for each attached child. When includeLastDivider is
 * false, both the offset and the drawing skip the adapter's last item, and without a themed
 * drawable nothing is reserved or drawn.
 */
package divider

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 设置项：
 * Context
 * dividerSize-分隔线的高度(水平时)或宽度(垂直时)
 * insetOffset-分隔线各边的insets距离宽度
 * includeLastDivider-是否绘制最后一条分隔线
 *
 */
class DividerItemDecoration @JvmOverloads constructor(context: Context, private val orientation: Int,
                                                      private val dividerSize: Int = -1,
                                                      private val insetOffset: Int = 0,
                                                      private val includeLastDivider: Boolean = true):
    RecyclerView.ItemDecoration() {
    /**
     * Scratch rect, refilled with each child's decorated bounds while drawing.
     */
    private val bounds = Rect()
    private var mDivider: Drawable? = null
    /**
     * Thickness actually used; it stays 0 when the theme has no divider drawable.
     */
    private var dividerSizeInUse = 0

    init {
        val a: TypedArray = context.obtainStyledAttributes(ATTRS)
        val divider = a.getDrawable(0)
        if (divider == null) {
            Log.w(
                "Divider",
                "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()"
            )
        } else {
            mDivider = divider
            // A dividerSize of -1 means the drawable's own size is used. For example, vertical
            // orientation with dividerSize -1 and an intrinsicHeight of 2 gives 2, while a
            // dividerSize of 4 always gives 4.
            dividerSizeInUse =
                if (dividerSize == -1) if (orientation == RecyclerView.VERTICAL) divider.intrinsicHeight else divider.intrinsicWidth else dividerSize
        }
        mDivider = divider
        a.recycle()
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val adapter = parent.adapter?:return
        val childCount = adapter.itemCount
        val itemPosition: Int = parent.getChildAdapterPosition(view)

        // This compares the adapter position, so only the adapter's last item loses its offset,
        // not the last visible one.
        if (!includeLastDivider && itemPosition >= childCount - 1) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSizeInUse)
        } else {
            outRect.set(0, 0, dividerSizeInUse, 0)
        }
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        //找不到LayoutManager 或者 没有分隔线的图片不绘制
        if (parent.layoutManager == null || mDivider == null) {
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val start: Int
        val stop: Int
        // With clipToPadding, the line runs between the paddings, shrunk by insetOffset on both
        // sides, and drawing is clipped to the padded area. Otherwise it spans the full width
        // minus insetOffset at each end.
        if (parent.clipToPadding) {
            start = parent.paddingLeft + this.insetOffset
            stop = parent.width - parent.paddingRight - insetOffset
            canvas.clipRect(
                start, parent.paddingTop, stop,
                parent.height - parent.paddingBottom
            )
        } else {
            start = this.insetOffset
            stop = parent.width - this.insetOffset
        }
        val childCount = this.getDrawnChildCount(parent)
        if (mDivider == null || childCount <= 0){
            canvas.restore()
            return
        }
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The divider sits in the space getItemOffsets reserved at the bottom of the decorated
            // bounds and follows the child's translation: bounds.bottom 120, translationY 0.4 and
            // size 2 give top 118 and bottom 120.
            val bottom = (bounds.bottom
                    + Math.round(child.translationY))
            val top = bottom - dividerSizeInUse
            mDivider!!.setBounds(start, top, stop, bottom)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val start: Int
        val stop: Int
        // Unlike the vertical case, insetOffset is not applied here.
        if (parent.clipToPadding) {
            start = parent.paddingTop
            stop = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, start,
                parent.width - parent.paddingRight, stop
            )
        } else {
            start = 0
            stop = parent.height
        }
        val childCount = this.getDrawnChildCount(parent)
        if (mDivider == null || childCount <= 0){
            canvas.restore()
            return
        }
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            if (parent.layoutManager != null) {
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
            }
            // This mirrors the vertical case on the right edge: the line ends at the decorated
            // right plus the rounded translationX and is dividerSizeInUse wide.
            val right = (bounds.right
                    + Math.round(child.translationX))
            val left = right - dividerSizeInUse
            mDivider!!.setBounds(left, start, right, stop)
            mDivider!!.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * Counts the attached children to draw, dropping the last one when includeLastDivider is false
     * and it is the adapter's final item. For example, 5 attached children whose last is at
     * position 19 of 20 items gives 4, while a last child at position 10 gives 5.
     */
    fun getDrawnChildCount(parent: RecyclerView): Int {
        val childCount = parent.childCount
        if (!includeLastDivider) {
            val lastPosition: Int =
                parent.getChildAdapterPosition(parent.getChildAt(childCount - 1))
            if (lastPosition == parent.adapter!!.itemCount - 1) {
                return childCount - 1
            }
        }
        return childCount
    }

    companion object {
        private val ATTRS = intArrayOf(
            android.R.attr.listDivider
        )
    }

}
