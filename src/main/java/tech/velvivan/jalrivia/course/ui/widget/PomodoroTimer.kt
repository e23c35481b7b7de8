/*
 * Draws a round timer dial: a ring in primaryColor around a filled panelColor circle, sixty dim
 * ticks, and a full-colour tick for each step of progress, running clockwise from the top. Setting
 * progressTime converts its share of maxTime into a tick count and redraws only when that count
 * changes. onMeasure makes the view square, and onSizeChanged fixes the centre, diameter and tick
 * spacing that onDraw uses.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.withRotation
import coroutine.dpF
import tech.velvivan.jalrivia.teacher.R
import app.ui.withAlpha
import kotlin.math.roundToInt

/**
 * 番茄时钟
 */
class PomodoroTimer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs, 0) {

    /**
     * This is read only in the progressTime setter, and it must be nonzero for the ratio to give a
     * finite count.
     */
    var maxTime = 5 * 60

    var progressTime = 0
        set(value) {
            if (field != value) {
                field = value
                // Example: 150 of 300 gives 0.5 * 60 = 30 ticks, half the dial. A progressTime
                // above maxTime gives more than 60, and the extra ticks are drawn over the first
                // ones again.
                val degree = (progressTime / maxTime.toFloat() * 60).roundToInt()
                setProgressDegree(degree)
            }
        }

    private var progressDegree = 0

    private val strokeWidth = 2.0F.dpF
    val tickWidth = 4.0F.dpF

    private var centerX = 0.0F
    private var centerY = 0.0F

    // 外接正圆的直径
    private var diameter = 0.0F

    private var topInset = 0.0F
    private val tickInset = 16.0F.dpF
    private val tickLength = 6.0F.dpF

    /**
     * onSizeChanged sets this to 6, so the 60 ticks span the full 360 degrees.
     */
    private var degreesPerTick = 1.0F

    /**
     * One paint serves both circles. onDraw restyles it before each drawCircle, so each style,
     * colour and width change must stay ahead of its call.
     */
    private val circlePaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val degreePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = tickWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun setProgressDegree(degree: Int) {
        if (progressDegree != degree) {
            progressDegree = degree
            postInvalidate()
        }
    }

    private val primaryColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val panelColor = ContextCompat.getColor(context, R.color.course_colorPanelDark)
    private val degreeColor = ContextCompat.getColor(context, R.color.course_colorDegreeGreen)


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = primaryColor
        circlePaint.strokeWidth = strokeWidth
        // A stroke is centred on its radius, so pulling in by half the width keeps the ring inside
        // the diameter. The fill then stops at the ring's inner edge.
        canvas?.drawCircle(centerX, centerY, diameter / 2 - strokeWidth / 2, circlePaint)

        circlePaint.style = Paint.Style.FILL
        circlePaint.color = panelColor
        canvas?.drawCircle(centerX, centerY, diameter / 2 - strokeWidth, circlePaint)

        degreePaint.color = degreeColor.withAlpha(0.2F)
        for (i in 0 until 60) {
            val degree = i * degreesPerTick
            val x = centerX
            val y = centerY
            // Each tick is drawn at the top of the dial and rotated about the centre. Positive
            // degrees turn clockwise on an Android canvas, so tick i sits i * 6 degrees past
            // twelve o'clock.
            canvas?.withRotation(degree, x, y) {
                val startX = centerX
                val startY = topInset + tickInset
                drawLine(startX, startY, startX, startY + tickLength, degreePaint)
            }
        }

        // The second pass redraws the first progressDegree positions in full colour over the
        // withAlpha(0.2F) ones, starting from the same top tick.
        degreePaint.color = degreeColor
        for (i in 0 until progressDegree) {
            val degree = i * degreesPerTick
            val x = centerX
            val y = centerY
            canvas?.withRotation(degree, x, y) {
                val startX = centerX
                val startY = topInset + tickInset
                drawLine(startX, startY, startX, startY + tickLength, degreePaint)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The smaller measured side is used, so the dial stays a circle.
        var size = measuredWidth
        if (measuredWidth > measuredHeight) {
            size = measuredHeight
        }
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = paddingLeft
        val right = w - paddingRight

        topInset = paddingTop.toFloat()
        val bottom = h - paddingBottom

        centerX = (left + right) / 2.0F
        centerY = (topInset + bottom) / 2.0F

        // The diameter comes from the padded width only. Because the measured size is square, it
        // matches the padded height when the paddings are equal.
        diameter = (right - left).toFloat()

        degreesPerTick = 60 / 10.0F
    }

}
