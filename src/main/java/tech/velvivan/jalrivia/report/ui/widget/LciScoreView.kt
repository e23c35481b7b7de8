/*
 * Draws a rounded accent bar holding the digits 0 to 8 in nine equal cells. The chosen score is
 * drawn in the selected colour and marked by an I-shaped indicator across the full height. The
 * indicator path is rebuilt whenever the score or the size changes, and onDraw only paints the
 * bar, the digits and that path.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import tech.velvivan.jalrivia.teacher.R
import app.text.textBaselineOffset
import units.dpToPx

class LciScoreView : View {
    private var cellWidth: Int = 0
    /**
     * Digits run from 0 to scoreCount inclusive, so the width is split into scoreCount + 1 cells.
     */
    private val scoreCount: Int = 8
    var score: Int? = null
        set(value) {
            if (field != value) {
                field = value
                updatePath()
                postInvalidate()
            }
        }

    private val verticalGap: Float = dpToPx(10f)
    private val lineWidth: Float = dpToPx(1f)
    private val indicatorWidth: Float = dpToPx(24f)
    private val indicatorPath = Path()

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dpToPx(36f)
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_medium)
        isFakeBoldText = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, w = 450 gives 450 / 9 = 50 px per cell.
        cellWidth = w / (scoreCount + 1)
        updatePath()
    }

    private fun updatePath() {
        // Rebuilds only when a score is set; before layout, cellWidth and height are 0, which is
        // why onSizeChanged calls this again.
        score?.also {
            indicatorPath.reset()
            // The centre of the score's cell: score 3 with 50 px cells gives 50 × 3.5 = 175.
            val lineX = (cellWidth * (it + 0.5f))
            // The top bar is indicatorWidth wide and 2 × lineWidth tall, the stem is 2 × lineWidth
            // wide, and the bottom bar mirrors the top.
            indicatorPath.addRect(lineX - indicatorWidth / 2f, 0f, indicatorWidth / 2f + lineX, 2f * lineWidth, Path.Direction.CW)
            indicatorPath.addRect(lineX - lineWidth, 2 * lineWidth, lineX + lineWidth, height - 2 * lineWidth, Path.Direction.CW)
            indicatorPath.addRect(lineX - indicatorWidth / 2f, height - 2 * lineWidth, indicatorWidth / 2f + lineX, height.toFloat(), Path.Direction.CW)
            indicatorPath.close()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Half the bar's height, so both ends of the bar become semicircles; height / 2 is integer
        // division.
        val cornerRadius = height / 2 - verticalGap

        paint.color = ContextCompat.getColor(context, R.color.report_colorAccent)
        canvas?.drawRoundRect(
                0f,
                verticalGap,
                width.toFloat(),
                height - verticalGap,
                cornerRadius,
                cornerRadius,
                paint
        )

        var lineX = (cellWidth / 2).toFloat()
        // Centres the digits vertically on the view's middle line.
        val lineY = height / 2 + paint.textBaselineOffset
        // Nine digits; lineX starts half a cell in and moves one cell per digit, matching the
        // indicator's x.
        for (i in 0.. scoreCount) {
            if (score == null || i != score) {
                paint.color = Color.WHITE
            }
            else {
                paint.color = ContextCompat.getColor(context, R.color.report_colorLciSelected)
            }
            canvas?.drawText(i.toString(), lineX, lineY, paint)
            lineX += cellWidth
        }

        paint.color = ContextCompat.getColor(context, R.color.report_colorLciSelected)
        canvas?.drawPath(indicatorPath, paint)
    }
}
