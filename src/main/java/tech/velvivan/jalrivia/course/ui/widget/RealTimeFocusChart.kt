/*
 * Draws a live focus chart: a gradient-filled area under a smoothed curve through points, minute
 * labels along the x axis up to maxMinute, and horizontal grid lines with labels at the focus
 * levels 0, 35, 65 and 100. onSizeChanged derives the plot rectangle and the pixel steps per
 * minute and per focus unit, and the maxTime setter reruns it. onDraw only reads these values.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import coroutine.dpF
import coroutine.smooth
import tech.velvivan.jalrivia.teacher.R

class RealTimeFocusChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs, 0) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val xUnit = context.getString(R.string.course_line_graph_x_unit)
    private val yUnit = context.getString(R.string.course_line_graph_y_unit)

    private val labelGap = resources.getDimension(R.dimen.base_medium_size)
    private val xLabelOffset = resources.getDimension(R.dimen.base_extra_large_size)

    private val chartPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.base_textColorPrimary)
        }
    }
    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
        }
    }

    var xStep = DEFAULT_VALUE.toFloat()
    var yStep = DEFAULT_VALUE.toFloat()

    var plotLeft = DEFAULT_VALUE.toFloat()
    private var plotTop = DEFAULT_VALUE.toFloat()

    private var plotRight = DEFAULT_VALUE.toFloat()
    var plotBottom = DEFAULT_VALUE.toFloat()

    /**
     * Integer division: 330 s gives 5 minutes. onSizeChanged reads maxMinute; a change after
     * layout recomputes the steps at the current size.
     */
    var maxTime: Int = Int.MIN_VALUE
        set(value) {
            field = value
            maxMinute = maxTime / 60
            onSizeChanged(width, height, width, height)
        }

    private var smoothness: Double = 0.5
    private var timeStep = Int.MIN_VALUE
    private var maxMinute = Int.MIN_VALUE
    private var labelPadding = 8.0F.dpF
    private var levelValues = intArrayOf(0, 35, 65, 100)

    private var curvePath = Path()
    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()

    /**
     * Points are drawn as given, in view pixels. The labels place minute m at m * xStep + plotLeft
     * and level v at plotBottom - v * yStep, so points mapped the same way line up with the axes.
     */
    var points: List<PointF> = ArrayList()

    private val gradientColors = intArrayOf(
        R.color.course_colorRealtimeChartOrange,
        R.color.course_colorRealtimeChartGreen,
        R.color.course_colorRealtimeChartYellow
    ).map {
        ContextCompat.getColor(context, it)
    }.toIntArray()

    val lineColor = ContextCompat.getColor(context, R.color.course_colorRealtimeChartLine)

    @SuppressLint("DefaultLocale")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // A single smoothed point draws no area, but the labels and grid still draw.
        if (points.isNotEmpty()) {
            val smoothPoints = smooth(points, smoothness)
            if (smoothPoints.size > 1) {
                curvePath.reset()
                var previous = smoothPoints[0]
                var point = smoothPoints[0]
                val size: Int = smoothPoints.size
                // The area starts on the baseline at plotLeft, rises to the first point and
                // follows the curve. It then drops to the baseline under the last point, and close
                // returns along the baseline.
                curvePath.moveTo(plotLeft, plotBottom)
                curvePath.lineTo(previous.x, previous.y)
                for (i in 1..size - 1) {
                    previous = point
                    point = smoothPoints[i]
                    // Both control points sit at the horizontal midpoint, one at each end's
                    // height, so the curve meets every point flat and stays between the two y
                    // values. From (100, 50) to (200, 80), the controls are (150, 50) and (150,
                    // 80).
                    val midX = (previous.x + point.x) / 2f
                    controlPoint1.x = midX
                    controlPoint1.y = previous.y
                    controlPoint2.x = midX
                    controlPoint2.y = point.y

                    curvePath.cubicTo(
                        controlPoint1.x, controlPoint1.y,
                        controlPoint2.x, controlPoint2.y,
                        point.x, point.y
                    )
                }
                curvePath.lineTo(point.x, plotBottom)
                curvePath.close()
                canvas?.drawPath(curvePath, chartPaint)
            }
        }

        textPaint.textAlign = Paint.Align.CENTER
        // ascent is negative, so this baseline puts the top of the minute labels labelPadding
        // below the plot's bottom edge.
        var y = plotBottom - textPaint.ascent() + labelPadding
        // step needs a positive timeStep, which onSizeChanged keeps at 1 or more.
        for (minute in 0..maxMinute step timeStep) {
            val text = minute.toString()
            val x: Float = minute * xStep + plotLeft
            canvas?.drawText(text, x, y, textPaint)
        }
        canvas?.drawText(xUnit, plotRight + xLabelOffset, y, textPaint)

        textPaint.textAlign = Paint.Align.RIGHT
        var startX = plotLeft - labelGap
        for (position in levelValues) {
            val startY = plotBottom - position * yStep
            // Adding half the font height places each level label roughly centred on its grid
            // line.
            y = startY + (linePaint.fontMetrics.let { it.bottom - it.top } / 2)
            canvas?.drawLine(plotLeft, startY, plotRight, startY, linePaint)
            canvas?.drawText(position.toString(), startX, y, textPaint)
        }
        canvas?.drawText(yUnit, startX, plotTop - labelGap, textPaint)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Fixed margins inside the padding leave room outside the plot for the labels and unit
        // texts.
        plotLeft = 150.0F.dpF + paddingLeft
        plotTop = 68.0F.dpF + paddingTop
        plotRight = w - 120.0F.dpF - paddingRight
        plotBottom = h - 72.0F.dpF - paddingBottom

        val maxValue = 100
        val levelCount = maxValue

        // Focus runs from 0 at plotBottom to 100 at plotTop, so each unit is one hundredth of the
        // plot height.
        yStep = (plotBottom - plotTop) / levelCount

        // Until maxTime is set, maxMinute is Int.MIN_VALUE, so xStep is a tiny negative number and
        // the minute loop in onDraw draws no labels.
        xStep = (plotRight - plotLeft) / maxMinute

        // Five label intervals. 30 minutes labels every 6. With 32 minutes, timeStep is 6 and the
        // last label is 30. Under 10 minutes every minute is labelled.
        timeStep = (maxMinute / 5).coerceAtLeast(1)

        // For example, timeStep 6 gives 3.0, so longer charts pass a larger value to smooth.
        smoothness = timeStep * 0.5

        // The shader runs vertically across the plot, with the three gradientColors at top, middle
        // and bottom and clamped beyond. The fill colour therefore depends on height, not on the
        // data.
        chartPaint.shader = LinearGradient(
            plotLeft, plotTop,
            plotLeft, plotBottom,
            gradientColors,
            floatArrayOf(0.0F, 0.5F, 1.0F),
            Shader.TileMode.CLAMP
        )
    }

}
