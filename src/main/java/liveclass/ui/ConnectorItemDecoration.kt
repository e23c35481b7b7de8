/*
 * Draws a horizontal connector under a RecyclerView's visible children, one segment between each
 * pair of neighbors. Each segment runs between their horizontal centers, lineOffset above the
 * parent's bottom. A segment's color comes from the later child's item in layoutInfo: active when
 * finished or ongoing, otherwise inactive.
 */
package liveclass.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import classroom.report.TeachingPlanModel
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R
import androidx.core.content.ContextCompat

internal class ConnectorItemDecoration(context: Context, private val layoutInfo: TeachingPlanModel) :
    RecyclerView.ItemDecoration() {

    private val lineOffset = DimenUtils.dpToPxFloat(16f)

    /**
     * Lazy, so activeColor, which is declared below, is already set when the paint is first built.
     */
    private val linePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = activeColor
            strokeWidth = DimenUtils.dpToPxFloat(2f)
        }
    }

    private val activeColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val inactiveColor = ContextCompat.getColor(context, R.color.base_textColorGrey)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.children.forEachIndexed { index, view ->
            if (index > 0) {
                val position = parent.getChildAdapterPosition(view)
                // A position outside the items, such as -1, keeps the color of the previous
                // segment.
                if (position in layoutInfo.items.indices) {
                    val item = layoutInfo.items[position]
                    linePaint.color =
                        if (item.finished || item.isOnGoing) activeColor
                        else inactiveColor
                }
                val upView = parent.getChildAt(index - 1)
                val downView = parent.getChildAt(index)
                // measuredWidth / 2 is integer division; x 100 with width 41 gives 120.
                c.drawLine(
                    upView.x + upView.measuredWidth / 2, parent.height - lineOffset,
                    downView.x + downView.measuredWidth / 2, parent.height - lineOffset, linePaint
                )
            }
        }
    }
}
