/*
 * Draws one or more data series as smoothed, gradient-filled area curves over a fixed 0 to 100
 * vertical scale, with labelled axes. Only the last series also gets value bubbles at its highest
 * and lowest in-range points. Setting data or a size change runs updateLayout, which derives the
 * plot rectangle and the pixel-per-unit scales. onDraw and drawMarker then use these to map each
 * PointF (x along 0..maxIndex, y as value) to canvas pixels, so the scales must exist before
 * drawing. Paints, paths and the point list are reused between draws and are reset or re-styled at
 * each use.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.courseware.ui.PaintFactory
import app.ui.withAlpha
import coroutine.DimenUtils
import jalrivia.promote.util.spToPx
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R

class StatisticChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val edgeGap = DimenUtils.dpToPxInt(2f)

    /**
     * An empty map is replaced by a single empty SCORE series, so updateLayout can always read the
     * first entry. The horizontal range comes only from the size of that first series' array. Only
     * a different map triggers relayout and redraw.
     */
    var data: Map<MetricType, Array<PointF>> = mapOf(MetricType.SCORE to arrayOf())
        set(value) {
            if (field != value) {
                field = if (value.isEmpty()) mapOf(MetricType.SCORE to arrayOf()) else value
                updateLayout()
                postInvalidate()
            }
        }

    /** Vertical axis */
    private val yTickCount = 4
    /**
     * Top of the vertical range: yScale maps 0..maxValue onto plotBottom..plotTop. yLabels must
     * list 0 to maxValue in yTickStep steps so the last label lands on plotTop.
     */
    private var maxValue = 100
    private val yTickStep = 20
    private var yLabels: Array<String> = arrayOf("0", "20", "40", "60", "80", "100")
    private var plotBottom = 0f
    private var plotTop = 0f
    private val greenColor = ContextCompat.getColor(context, R.color.base_colorChartGreen)
    private val primaryColor = ContextCompat.getColor(context, R.color.base_colorPrimary)

    /** Horizontal axis */
    private var plotLeft = 0f
    private var plotRight = 0f
    /**
     * Point count of the first series; horizontal positions 0..maxIndex span plotLeft..plotRight.
     */
    private var maxIndex = 0f
    private val axisStrokeWidth = DimenUtils.dpToPxFloat(1f)
    private val unitGap = DimenUtils.dpToPxInt(10f)
    private val xLabelGap = DimenUtils.dpToPxInt(20f)
    private var xLabelOffset = DimenUtils.dpToPxInt(22f)
    private var leftPadding = DimenUtils.dpToPxInt(22f)
    private var yUnit: String = ""
    private val xUnit: String = "次"
    private var unitWidth: Float = 0f
    private val textBounds: Rect = Rect()

    /** Value marker */
    private val bubblePath = Path()
    private val arrowHalfWidth = DimenUtils.dpToPxFloat(4f)
    private val bubbleRadius = DimenUtils.dpToPxFloat(2f)
    private val bubblePadding = DimenUtils.dpToPxInt(10f)
    private val shadowOffsetY = DimenUtils.dpToPxFloat(8f)
    private val shadowRadius = DimenUtils.dpToPxFloat(10f)
    private val bubbleStrokeWidth = DimenUtils.dpToPxFloat(1f)
    private val markerOuterRadius = DimenUtils.dpToPxFloat(8f)
    private val markerInnerRadius = DimenUtils.dpToPxFloat(6f)
    private var bubbleOffset: Int = DimenUtils.dpToPxInt(16f)
    private val shadowColor = ContextCompat.getColor(context, R.color.base_colorShadow)

    /** Plot area */
    private var linePath = Path()
    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()
    private val points = mutableListOf<PointF>()
    private var xScale = 0f
    private var yScale = 0f
    private val greenShader by createGradient(greenColor)
    private val orangeShader by createGradient(ContextCompat.getColor(context, R.color.base_colorChartOrange))
    private val yellowShader by createGradient(ContextCompat.getColor(context, R.color.base_colorChartYellow))
    private val blueShader by createGradient(ContextCompat.getColor(context, R.color.base_colorChartBlue))
    private val orangeColor = ContextCompat.getColor(context, R.color.base_colorChartOrange)

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 20f.spToPx()
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        strokeWidth = axisStrokeWidth
        textAlign = Paint.Align.RIGHT
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 16f.spToPx()
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        textAlign = Paint.Align.CENTER
    }
    private val labelPaint = PaintFactory.createPaint(Paint.ANTI_ALIAS_FLAG, ContextCompat.getColor(context, R.color.base_textColorHint)).apply {
        textSize = 16f.spToPx()
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        textAlign = Paint.Align.RIGHT
    }

    private fun updateLayout() {
        val yAxisLabelSize = axisPaint.fontMetrics.run { -ascent + descent }

        // Room left of the axis is the wider of the vertical unit text and the last (top) label,
        // plus leftPadding.
        plotLeft = leftPadding + maxOf(labelPaint.measureText(yUnit), axisPaint.measureText(yLabels.last()))
        plotBottom = measuredHeight - yAxisLabelSize - xLabelOffset - bottomPaddingOffset
        unitWidth = labelPaint.measureText(xUnit)
        plotRight = measuredWidth - rightPaddingOffset - unitWidth - unitGap
        plotTop = topPaddingOffset + xLabelGap +
                labelPaint.fontMetrics.run { -ascent + descent }
        // Pixels per value unit. For example, a 400px tall plot gives 4px per unit, so y = 25 sits
        // 100px above plotBottom.
        yScale = (plotBottom - plotTop) / maxValue
        maxIndex = data.entries.first().value.size.toFloat()
        // With an empty first series, xScale keeps its previous value, and onDraw draws no
        // horizontal labels.
        if (maxIndex > 0) {
            xScale = (plotRight - plotLeft) / maxIndex
        }
    }

    /**
     * Draws an orange ring at the point and a white rounded bubble showing the value rounded to an
     * integer. The bubble sits above the ring, or below it when there is no room, and is kept
     * inside plotLeft..plotRight.
     */
    private fun drawMarker(canvas: Canvas?, point: PointF) {
        val markerLeft = plotLeft + point.x * xScale
        val markerTop = plotBottom - point.y * yScale
        markerPaint.color = orangeColor
        markerPaint.style = Paint.Style.FILL
        canvas?.drawCircle(markerLeft, markerTop, markerOuterRadius, markerPaint)
        markerPaint.color = Color.WHITE
        canvas?.drawCircle(markerLeft, markerTop, markerInnerRadius, markerPaint)
        val valuerText = point.y.roundToInt().toString()
        val valueTextWidth = markerPaint.measureText(valuerText)
        val fontMetrics = markerPaint.fontMetrics
        val fontMetricsHeight = fontMetrics.descent - fontMetrics.ascent
        // Works out to -ascent, so adding it to a text-box top gives a baseline. valueTextTop
        // therefore holds a baseline, placing the text box bubbleOffset above the ring.
        val baselineOffset = (fontMetricsHeight - fontMetrics.descent - fontMetrics.ascent) / 2
        var valueTextTop = markerTop - markerOuterRadius - bubbleOffset - fontMetricsHeight + baselineOffset
        var valueTextLeft = markerLeft
        // Text spilling past either plot edge has its centre shifted inward, plus edgeGap. The
        // right check runs after the left one, so it wins when the text cannot fit both.
        if (markerLeft - valueTextWidth / 2 < plotLeft) {
            valueTextLeft = plotLeft + valueTextWidth / 2 + edgeGap
        }
        if (valueTextLeft + valueTextWidth / 2 > plotRight) {
            valueTextLeft = plotRight - valueTextWidth / 2 - edgeGap
        }
        // Not enough room above the marker: the bubble goes below it
        val isArrowUp = valueTextTop - fontMetricsHeight < plotTop
        if (isArrowUp) {
            // Baseline that puts the text box top bubbleOffset below the ring.
            valueTextTop = markerTop + markerOuterRadius + bubbleOffset + baselineOffset
        }
        bubblePath.reset()
        markerPaint.getTextBounds(valuerText, 0, valuerText.length, textBounds)
        // getTextBounds is relative to the baseline origin. The negative inset grows it by
        // bubblePadding on every side, and the offset then moves it to the text's left edge and
        // baseline in canvas coordinates.
        textBounds.inset(-bubblePadding, -bubblePadding)
        textBounds.offset((valueTextLeft - valueTextWidth / 2).toInt(), valueTextTop.toInt())
        bubblePath.moveTo(textBounds.left.toFloat(), textBounds.top.toFloat())
        bubblePath.addRoundRect(RectF(textBounds), bubbleRadius, bubbleRadius, Path.Direction.CCW)
        // The pointer is normally a 2*arrowHalfWidth wide triangle centred on the marker. Near the
        // canvas left edge it starts at bubbleRadius. If it would pass the rounded right corner,
        // it is shifted to end at textBounds.right - bubbleRadius, with pathWidth doubled to
        // subtract the full width. For example, with arrowHalfWidth 4 and right - radius = 100, a
        // marker at 98 gets pathLeft 92, so the triangle spans 92..100.
        var pathLeft = markerLeft
        var pathWidth = arrowHalfWidth
        if (markerLeft - pathWidth < bubbleRadius) {
            pathLeft = bubbleRadius
        } else {
            if (markerLeft + pathWidth > textBounds.right - bubbleRadius) {
                pathLeft = textBounds.right - bubbleRadius
                pathWidth *= 2
            }
            pathLeft -= pathWidth
        }
        // A bubble below the marker points up from its top edge; otherwise the pointer hangs from
        // its bottom edge. Either way the apex lies arrowHalfWidth from the edge.
        if (isArrowUp) {
            bubblePath.moveTo(pathLeft, textBounds.top.toFloat())
            bubblePath.lineTo(pathLeft + arrowHalfWidth, textBounds.top - arrowHalfWidth)
            bubblePath.lineTo(pathLeft + arrowHalfWidth * 2, textBounds.top.toFloat())
        } else {
            bubblePath.moveTo(pathLeft, textBounds.bottom.toFloat())
            bubblePath.lineTo(pathLeft + arrowHalfWidth, textBounds.bottom + arrowHalfWidth)
            bubblePath.lineTo(pathLeft + arrowHalfWidth * 2, textBounds.bottom.toFloat())
        }
        bubblePath.close()
        markerPaint.color = primaryColor
        markerPaint.style = Paint.Style.STROKE
        markerPaint.strokeWidth = bubbleStrokeWidth

        // Only the stroked pass carries the shadow. It is cleared before the white fill and the
        // text, which are drawn over the same path.
        markerPaint.setShadowLayer(shadowRadius, 0f, shadowOffsetY, shadowColor)
        canvas?.drawPath(bubblePath, markerPaint)
        markerPaint.clearShadowLayer()

        markerPaint.color = Color.WHITE
        markerPaint.style = Paint.Style.FILL
        canvas?.drawPath(bubblePath, markerPaint)
        markerPaint.color = primaryColor
        // markerPaint is centre-aligned, so valueTextLeft is the text's horizontal centre.
        canvas?.drawText(valuerText, valueTextLeft, valueTextTop, markerPaint)
    }

    /**
     * Built on first access from the plot bounds at that moment. It fades from translucent white
     * at plotBottom to the series colour at plotTop.
     */
    private fun createGradient(gradientColor: Int) = lazy {
        LinearGradient(
            plotLeft, plotBottom, plotLeft, plotTop,
            Color.WHITE.withAlpha(0.8f),
            gradientColor.withAlpha(0.8f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputes the plot rectangle and scales for the new size.
        updateLayout()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        var labelY: Float
        var labelX: Float
        axisPaint.color = greenColor
        // Axis lines sit one stroke width left of and below the plot rectangle, so the filled
        // areas, which reach plotBottom, do not cover them.
        canvas?.drawLine(plotLeft - axisStrokeWidth, plotBottom + axisStrokeWidth, plotRight, plotBottom + axisStrokeWidth, axisPaint)
        axisPaint.color = primaryColor
        // At most yTickCount horizontal labels, and fewer when the first series has fewer points.
        val xAxisTickCount = if (maxIndex > 0) minOf(yTickCount, maxIndex.roundToInt()) else yTickCount
        // Baseline that places the label tops xLabelOffset below the plot.
        labelY = plotBottom + xLabelOffset - axisPaint.fontMetrics.ascent
        // labelPaint is right-aligned, so the unit text ends here, inside the space reserved
        // beyond plotRight + unitGap.
        labelX = plotRight + unitGap + unitWidth
        canvas?.drawText(xUnit, labelX, labelY, labelPaint)
        // Labels count down from maxIndex, so the last index is always labelled. For example, 10
        // points give step round(2.5) = 3 and labels 10, 7, 4, 1, while 3 points give step 1 and
        // labels 3, 2, 1. With no points, index starts at 0 and nothing is drawn.
        val xLabelStep = (maxIndex / xAxisTickCount).roundToInt()
        var index = maxIndex.roundToInt()
        while (index > 0) {
            val xValueText = index.toString()
            labelX = plotLeft + index * xScale
            if (labelX <= plotRight) {
                canvas?.drawText(xValueText, labelX, labelY, axisPaint)
            }
            index -= xLabelStep
        }
        axisPaint.color = greenColor
        canvas?.drawLine(plotLeft - axisStrokeWidth, plotBottom + axisStrokeWidth, plotLeft - axisStrokeWidth, plotTop, axisPaint)
        axisPaint.color = primaryColor
        // First baseline centres the bottom label on plotBottom. Each next label rises yTickStep
        // value units, so with six labels the last one centres on plotTop.
        labelY = plotBottom - (axisPaint.fontMetrics.ascent + axisPaint.fontMetrics.descent) / 2
        // Right-aligned labels end leftPadding before the axis.
        labelX = plotLeft - leftPadding
        yLabels.forEachIndexed { index, yValueText ->
            if (index == yLabels.size - 1) {
                // The vertical unit is drawn once, above the top label, raised by xLabelGap.
                canvas?.drawText(yUnit, labelX, labelY - xLabelGap - labelPaint.fontMetrics.bottom, labelPaint)
            }
            canvas?.drawText(yValueText, labelX, labelY, axisPaint)
            labelY -= yScale * yTickStep
        }
        // Series are drawn in map order, later ones over earlier ones. SCORE and any unmatched key
        // use the green gradient.
        data.entries.forEachIndexed { index, (chartId, itemData) ->
            val shader = when (chartId) {
                MetricType.RATIO -> orangeShader
                MetricType.BEST -> yellowShader
                MetricType.AVERAGE -> blueShader
                else -> greenShader
            }
            // Only the last entry gets max/min markers, drawn above all areas. Because this is
            // decided before the empty check, an empty last series gets none.
            val isFinish = index == data.size - 1
            if (itemData.isEmpty()) return@forEachIndexed

            points.clear()
            var maxPoint = itemData[0]
            var minPoint = itemData[0]
            itemData.forEach {
                when {
                    // Points with x below 0 are dropped. Points past maxIndex are pinned to the
                    // right edge at their own y and take no part in max/min. Since when stops at
                    // the first match, a point that raises the maximum is not also tested as the
                    // minimum.
                    it.x !in 0f..maxIndex -> {
                        if (it.x > maxIndex) {
                            val point = PointF(plotLeft + maxIndex * xScale, plotBottom - it.y * yScale)
                            points.add(point)
                        }
                        return@forEach
                    }
                    maxPoint.y < it.y -> {
                        maxPoint = it
                    }
                    minPoint.y > it.y -> {
                        minPoint = it
                    }
                }
                val point = PointF(plotLeft + it.x * xScale, plotBottom - it.y * yScale)
                points.add(point)
            }

            // A single point cannot form an area.
            if (points.size <= 1) return@forEachIndexed
            // Bottom points at the first and last x drop the curve to the axis, so closing the
            // path encloses an area.
            points.add(0, PointF(points[0].x, plotBottom))
            points.add(PointF(points[points.size - 1].x, plotBottom))
            linePath.reset()
            linePath.moveTo(plotLeft, plotBottom)
            for (i in 0 until (points.size - 1)) {
                val point0 = points[i]
                val point3 = points[i + 1]
                // Both control points share the horizontal midpoint and take the start and end
                // heights. Each segment therefore leaves and enters its points horizontally and
                // never overshoots vertically. For example, from (0,100) to (40,20) the controls
                // are (20,100) and (20,20).
                val baseX = (point0.x + point3.x) / 2f
                controlPoint1.x = baseX
                controlPoint1.y = point0.y
                controlPoint2.x = baseX
                controlPoint2.y = point3.y
                linePath.cubicTo(
                    controlPoint1.x, controlPoint1.y,
                    controlPoint2.x, controlPoint2.y,
                    point3.x, point3.y
                )
            }
            linePath.close()
            linePaint.style = Paint.Style.STROKE
            linePaint.color = orangeColor
            canvas?.drawPath(linePath, linePaint)
            // The gradient is set only for the fill and removed afterwards, so the next series'
            // outline is stroked in plain colour.
            linePaint.shader = shader
            linePaint.style = Paint.Style.FILL
            canvas?.drawPath(linePath, linePaint)
            linePaint.shader = null
            if (isFinish) {
                drawMarker(canvas, maxPoint)
                drawMarker(canvas, minPoint)
            }
        }
    }
}
