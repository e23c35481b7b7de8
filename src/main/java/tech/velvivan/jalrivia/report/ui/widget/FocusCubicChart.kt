/*
 * A custom Android View that draws a report chart with a time axis running from zero to the
 * model's total duration, a fixed 0–100 value axis, and up to two filled, smoothed curves built
 * from the model's class and student point lists. Setting data, or a size change, runs
 * computeLayout, which turns text sizes and padding into the plot bounds and the pixel-per-unit
 * scales xScale and yScale. onDraw reads those values to draw the axes and labels, then calls
 * drawCurve once per series. drawCurve maps points to pixels, builds one closed cubic path and
 * fills it with a lazily built gradient; the student call also adds tooltips and the
 * checked-section highlight. The paints, the path and the point list are shared fields that every
 * draw step changes, so each step sets the paint style, colour and shader it needs before drawing.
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
import coroutine.DimenUtils
import app.courseware.ui.PaintFactory
import app.report.model.ChartRecordModel
import tech.velvivan.jalrivia.teacher.R
import app.ui.withAlpha
import jalrivia.promote.util.spToPx
import kotlin.math.roundToInt

/**
 * 课程报告曲线的基础组件。
 */
class FocusCubicChart constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * 课程报告数据模型。
     */
    var data: ChartRecordModel? = null
        set(value) {
            // An equal model skips the layout pass and the redraw.
            if (field != value) {
                field = value
                // Layout must come before the redraw because onDraw reads plotLeft, xScale and
                // dataMax; if the view is not measured yet, onSizeChanged recomputes later.
                computeLayout()
                postInvalidate()
            }
        }

    /**
     * Keeps a clamped tooltip this far inside plotLeft or plotRight.
     */
    private val labelPadding = DimenUtils.dpToPxInt(2f)
    /**
     * Wanted number of time labels; onDraw lowers it to the rounded dataMax when the duration is
     * shorter, e.g. dataMax 3 gives 3 labels.
     */
    private val tickCount = 4
    private val axisStrokeWidth = DimenUtils.dpToPxFloat(1f)
    private var dotRadius = DimenUtils.dpToPxFloat(4f)

    // 时间单位文字与图表右边界的间距
    private val unitGap = DimenUtils.dpToPxInt(10f)

    // y方向最大统计数据距离统计之上的 padding
    private val topPadding: Int = DimenUtils.dpToPxInt(20f)

    // 时间轴文字距离底部 padding
    private var bottomLabelOffset = DimenUtils.dpToPxInt(22f)

    // y轴刻度值与图表左边界的间距
    private var leftLabelGap = DimenUtils.dpToPxInt(22f)

    /**
     * Value mapped to plotTop; with tickStep 20, the six yLabels land at 0, 20 … 100 and the last
     * one meets plotTop.
     */
    private var maxScore = 100
    private val tickStep = 20

    // y轴刻度值
    private var yLabels = arrayOf("0", "20", "40", "60", "80", "100")
    /**
     * Its text width, plus leftLabelGap, sets plotLeft.
     */
    private var valueUnit: String = context.getString(R.string.report_attention_value_unit)
    private val minuteUnit: String = context.getString(R.string.report_minute_unit)

    private val labelBounds = Rect()
    private val tooltipPath = Path()
    private val arrowWidth = DimenUtils.dpToPxFloat(4f)
    private val cornerRadius = DimenUtils.dpToPxFloat(2f)

    // 气泡文字距离气泡边框 padding
    private val tooltipPadding = DimenUtils.dpToPxInt(10f)
    private val shadowOffsetY = DimenUtils.dpToPxFloat(8f)
    private val shadowRadius = DimenUtils.dpToPxFloat(10f)
    private val tooltipStrokeWidth = DimenUtils.dpToPxFloat(1f)
    private val markerOuterRadius = DimenUtils.dpToPxFloat(8f)
    private val markerInnerRadius = DimenUtils.dpToPxFloat(6f)

    // 气泡距离 Marker 的间距
    private var tooltipOffset = DimenUtils.dpToPxInt(16f)

    /**
     * Plot bounds in view pixels, written only by computeLayout; y grows downward, so plotBottom
     * is greater than plotTop.
     */
    private var plotLeft: Float = 0f
    private var plotRight: Float = 0f
    private var plotBottom: Float = 0f
    private var plotTop: Float = 0f

    /**
     * Stays at its old value (0 at first) when the duration is not positive.
     */
    private var xScale: Float = 0f  //xScale = 时间轴长度 / 最大值
    private var yScale: Float = 0f //yScale = y轴长度 / maxScore

    // dataMax 时间轴的最大值
    private var dataMax = 0f
    private var minuteUnitWidth: Float = 0f //minuteUnit 宽度 px
    /**
     * Reused by both curves; drawCurve resets it before building each one.
     */
    private var curvePath = Path()
    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()
    /**
     * Pixel points of the curve being drawn, cleared at the start of each drawCurve call.
     */
    private val points = mutableListOf<PointF>()

    private val chartGreen = ContextCompat.getColor(context, R.color.base_colorChartGreen)
    private val colorPrimary = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val chartOrange = ContextCompat.getColor(context, R.color.base_colorChartOrange)
    private val textColorHint = ContextCompat.getColor(context, R.color.base_textColorHint)
    private val shadowColor = ContextCompat.getColor(context, R.color.base_colorShadow)
    private val sectionColor = ContextCompat.getColor(context, R.color.report_colorChartSection)

    /**
     * Each gradient is built on first access from the bounds known at that moment, fading
     * vertically from 80% white at plotBottom to the given colour at 80% alpha at plotTop.
     */
    private val classShader by createGradient(R.color.base_colorChartOrange)
    private val studentShader by createGradient(R.color.base_colorChartGreen)
    private val sectionShader by createGradient(R.color.report_colorChartSection)

    /**
     * Right-aligned, so a label's x is its right edge; also strokes both axis lines.
     */
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = spToPx(20f)
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        strokeWidth = axisStrokeWidth
        textAlign = Paint.Align.RIGHT
    }

    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val tooltipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = spToPx(16f)
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Draws the two unit texts; computeLayout measures them to size the margins.
     */
    private val labelPaint = PaintFactory.createPaint(Paint.ANTI_ALIAS_FLAG, textColorHint).apply {
        textSize = spToPx(16f)
        typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        textAlign = Paint.Align.RIGHT
    }

    /**
     * 选择的色块区域,从0开始，-1代表未选择。
     */
    var checkedSection = -1
        set(value) {
            // Only a change of section triggers a redraw.
            if (field != value) {
                field = value
                postInvalidate()
            }
        }

    /**
     * 布局方式计算。
     */
    private fun computeLayout() {
        val metric = axisPaint.fontMetrics
        // Height of a time label, reserved under the x axis.
        val labelHeight = metric.descent - metric.ascent
        plotLeft = labelPaint.measureText(valueUnit) + leftLabelGap
        // bottomPaddingOffset and the other offsets are View's padding offsets and are subtracted
        // from the measured size.
        plotBottom = measuredHeight - labelHeight - bottomLabelOffset - bottomPaddingOffset

        minuteUnitWidth = labelPaint.measureText(minuteUnit)
        plotRight = measuredWidth - rightPaddingOffset - minuteUnitWidth - unitGap
        // Leaves room above the top tick for the value-unit text.
        plotTop = topPadding + topPaddingOffset + labelPaint.fontMetrics.run { descent - ascent }

        // Example: plotTop 60 and plotBottom 460 give 4 px per score point.
        yScale = (plotBottom - plotTop) / maxScore

        data?.apply {
            dataMax = totalDuration.toFloat()
            // The guard prevents division by zero for an empty or zero duration.
            if (dataMax > 0) {
                xScale = (plotRight - plotLeft) / dataMax
            }
        }
    }

    /**
     * 显示气泡框
     */
    private fun drawTooltip(canvas: Canvas?, point: PointF) {
        // The point is in data units; y is negated because canvas y grows downward.
        val x = point.x * xScale + plotLeft
        val y = -point.y * yScale + plotBottom
        val onTop: Boolean

        // draw marker
        tooltipPaint.color = chartOrange
        tooltipPaint.style = Paint.Style.FILL
        canvas?.drawCircle(x, y, markerOuterRadius, tooltipPaint)
        tooltipPaint.color = Color.WHITE
        canvas?.drawCircle(x, y, markerInnerRadius, tooltipPaint)

        // draw tooltip
        val content = point.y.roundToInt().toString()

        val contentWidth = tooltipPaint.measureText(content)
        tooltipPaint.fontMetrics.apply {
            val contentHeight = this.descent - this.ascent
            // Equals -ascent, the baseline's distance below the text top, so contentTop is a
            // baseline: the text's descent ends tooltipOffset above the marker's outer edge.
            val bl = (contentHeight - descent - ascent) / 2
            var contentTop = y - markerOuterRadius - tooltipOffset - contentHeight + bl

            /** 调整tooltip的x起始位置 **/
            val xPadding = contentWidth / 2
            // Shifts the bubble centre so half its text width plus labelPadding stays inside the
            // plot; if both edges are crossed, the right clamp is applied last and wins.
            var tooltipX = if (x - xPadding < plotLeft) {
                xPadding + plotLeft + labelPadding
            } else {
                x
            }
            if (tooltipX + xPadding > plotRight) {
                tooltipX = plotRight - xPadding - labelPadding
            }

            /** 调整tooltip的y起始位置 **/
            onTop = contentTop - contentHeight >= plotTop
            if (!onTop) {
                contentTop = y + markerOuterRadius + tooltipOffset + bl
            }
            tooltipPath.reset()
            // The glyph bounds are relative to a baseline at the origin, grown by tooltipPadding
            // and then moved to the bubble's left edge and baseline.
            tooltipPaint.getTextBounds(content, 0, content.length, labelBounds)
            labelBounds.inset(-tooltipPadding, -tooltipPadding)
            labelBounds.offset((tooltipX - contentWidth / 2).toInt(), contentTop.toInt())
            tooltipPath.moveTo(labelBounds.left.toFloat(), labelBounds.top.toFloat())
            val rect = RectF(labelBounds)
            // The rounded rectangle is added as its own contour; the triangle is added next as a
            // second one.
            tooltipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW)

            // With gap 1 the start moves left by one arrow width, so the 2×arrowWidth triangle is
            // centred on the marker; near the right corner, gap 2 makes it end at right minus
            // cornerRadius.
            var arrowStart = x
            var arrowTextGap = 1f

            // 调整箭头位置，防止超出气泡圆角
            if (arrowStart - arrowWidth < cornerRadius) {
                arrowStart = cornerRadius
                arrowTextGap = 0f
            } else if (arrowStart + arrowWidth > labelBounds.right - cornerRadius) {
                arrowStart = labelBounds.right - cornerRadius
                arrowTextGap = 2f
            }
            arrowStart -= arrowWidth * arrowTextGap
            // The triangle sits on the bubble edge facing the marker: on top when the bubble is
            // below, on the bottom when it is above.
            if (!onTop) {
                tooltipPath.moveTo(arrowStart, labelBounds.top.toFloat())
                tooltipPath.lineTo(
                    arrowStart + arrowWidth,
                    labelBounds.top - arrowWidth
                )
                tooltipPath.lineTo(
                    arrowStart + arrowWidth * 2,
                    labelBounds.top.toFloat()
                )
            } else {
                tooltipPath.moveTo(arrowStart, labelBounds.bottom.toFloat())
                tooltipPath.lineTo(
                    arrowStart + arrowWidth,
                    labelBounds.bottom + arrowWidth
                )
                tooltipPath.lineTo(
                    arrowStart + arrowWidth * 2,
                    labelBounds.bottom.toFloat()
                )
            }
            tooltipPath.close()
            tooltipPaint.color = colorPrimary
            tooltipPaint.style = Paint.Style.STROKE
            tooltipPaint.strokeWidth = tooltipStrokeWidth
            // The outline is stroked with a shadow, then filled white with the shadow cleared, so
            // the shadow shows only around the bubble; the text is drawn last.
            tooltipPaint.setShadowLayer(
                shadowRadius,
                0f,
                shadowOffsetY,
                shadowColor
            )
            canvas?.drawPath(tooltipPath, tooltipPaint)
            tooltipPaint.clearShadowLayer()
            tooltipPaint.color = Color.WHITE
            tooltipPaint.style = Paint.Style.FILL
            canvas?.drawPath(tooltipPath, tooltipPaint)
            tooltipPaint.color = colorPrimary
            // Centre alignment puts the text's middle on tooltipX; contentTop is its baseline.
            canvas?.drawText(content, tooltipX, contentTop, tooltipPaint)
        }
    }

    /**
     * 通过point数据绘制曲线
     */
   private fun drawCurve(
        input: List<PointF>,
        shader: Shader?,
        color: Int,
        canvas: Canvas?,
        covered: Boolean,
        drawTooltip: Boolean
    ) {
        // An empty series draws nothing, including no tooltip.
        if (input.isEmpty()) {
            return
        }

        var max = input[0]
        var min = input[0]
        points.clear()

        //对数据进行筛选，0到data.totalDuration内的值被采纳为有效值
        //大于totalDuration的值绘制在totalDuration处，小于0的值不采纳
        input.forEach {
            // Example with dataMax 40: x = 50 is drawn at the 40 position, and x = -1 is dropped;
            // only in-range points update max and min.
            if (it.x in 0f..dataMax) {
                if (max.y < it.y) {
                    max = it
                }
                if (min.y > it.y) {
                    min = it
                }
                val point = PointF(plotLeft + it.x * xScale, plotBottom - it.y * yScale)
                points.add(point)
            } else if (it.x > dataMax) {
                val point = PointF(plotLeft + dataMax * xScale, plotBottom - it.y * yScale)
                points.add(point)
            }
        }

        // At least two kept points are needed for a curve.
        if (points.size > 1) {
            // Baseline points under the first and last points let the closed path enclose the area
            // down to the x axis.
            points.add(0, PointF(points[0].x, plotBottom))
            points.add(PointF(points[points.lastIndex].x, plotBottom))
            curvePath.reset()
            val firstPoint = points[0]
            curvePath.moveTo(plotLeft, plotBottom)
            curvePath.lineTo(firstPoint.x, firstPoint.y)
            val lastIndex = points.size - 1
            if (lastIndex > 0) {
                for (i in 0 until lastIndex) {
                    val point = points[i]
                    val endPoint = points[i + 1]
                    // Both control points share the midpoint x and take each end's y, so every
                    // segment leaves and arrives flat; (0,100)→(40,60) uses controls (20,100) and
                    // (20,60).
                    val controlPointX = (point.x + endPoint.x) / 2
                    controlPoint1.x = controlPointX
                    controlPoint1.y = point.y
                    controlPoint2.x = controlPointX
                    controlPoint2.y = endPoint.y
                    curvePath.cubicTo(
                        controlPoint1.x, controlPoint1.y,
                        controlPointX, endPoint.y,
                        endPoint.x, endPoint.y
                    )
                }
            }

            // Closing returns to (plotLeft, plotBottom), the start of the path.
            curvePath.close()
            curvePaint.style = Paint.Style.STROKE
            curvePaint.color = color
            canvas?.drawPath(curvePath, curvePaint)
            // The outline is stroked in the plain colour first, then filled with the gradient; the
            // shader is then removed so later strokes are not shaded.
            curvePaint.shader = shader
            curvePaint.style = Paint.Style.FILL
            canvas?.drawPath(curvePath, curvePaint)
            curvePaint.shader = null

            // Only a curve passed covered = true gets the section highlight, and only when a
            // section is checked.
            if (covered && checkedSection >= 0) {
                var checkedInLeft = plotLeft
                var checkedInRight = plotRight
                var left = plotLeft
                // Boundaries are running sums of durations. Example: durations 10, 20, 30, xScale
                // 5, plotLeft 50 and checkedSection 1 give a clip from 100 to 250; an index past
                // the list keeps plotRight.
                data?.sectionList?.forEachIndexed { index, sectionItem ->
                    val right = left + sectionItem.duration * xScale
                    if (index == checkedSection - 1) {
                        checkedInLeft = right
                    } else if (index == checkedSection) {
                        checkedInRight = right
                    }
                    left = right
                }
                canvas?.apply {
                    // Saving and restoring in finally keeps the clip from limiting anything drawn
                    // later.
                    val count = save()
                    clipRect(checkedInLeft, plotTop, checkedInRight, plotBottom)
                    try {
                        curvePaint.style = Paint.Style.STROKE
                        curvePaint.color = sectionColor
                        canvas.drawPath(curvePath, curvePaint)
                        curvePath.close()
                        curvePaint.shader = sectionShader
                        curvePaint.style = Paint.Style.FILL
                        canvas.drawPath(curvePath, curvePaint)
                        curvePaint.shader = null
                    } finally {
                        restoreToCount(count)
                    }
                }
            }

            // Marks the highest and lowest in-range values; if they are the same point, it is
            // marked twice.
            if (drawTooltip) {
                drawTooltip(canvas, max)
                drawTooltip(canvas, min)
            }
        }
    }

    // 创建 shader
    private fun createGradient(color: Int): Lazy<LinearGradient> {
        // Returned as Lazy so the by-delegated shader fields defer creation until first use.
        return lazy {
            LinearGradient(
                plotLeft,
                plotBottom,
                plotLeft,
                plotTop,
                withAlpha(Color.WHITE, 0.8f),
                withAlpha(ContextCompat.getColor(context, color), 0.8f),
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * 绘制图表。
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until a model is set.
        data?.apply {
            axisPaint.color = chartGreen
            // The axis is moved out by the stroke width so it does not cover the curves' bottom
            // edge.
            canvas?.drawLine(
                plotLeft - axisStrokeWidth,
                plotBottom + axisStrokeWidth,
                plotRight,
                plotBottom + axisStrokeWidth,
                axisPaint
            )

            axisPaint.color = colorPrimary
            var duration = tickCount
            if (dataMax > 0 && duration > dataMax.roundToInt()) {
                duration = dataMax.roundToInt()
            }
            val timeStampY = plotBottom + bottomLabelOffset - axisPaint.fontMetrics.ascent
            val x = plotRight + unitGap + minuteUnitWidth
            canvas?.drawText(minuteUnit, x, timeStampY, labelPaint)

            // Labels count down from the rounded dataMax; e.g. dataMax 30 with 4 ticks gives a
            // step of round(7.5) = 8 and labels 30, 22, 14, 6.
            val timeStampStep = (dataMax / duration).roundToInt()
            var timeStamp = dataMax.roundToInt()

            while (timeStamp > 0) {
                val timeStampString = timeStamp.toString()
                val timeStampX = plotLeft + timeStamp * xScale
                // Right-aligned labels end at their tick x; only ticks strictly left of plotRight
                // are labelled.
                if (timeStampX < plotRight) {
                    canvas?.drawText(timeStampString, timeStampX, timeStampY, axisPaint)
                }
                timeStamp -= timeStampStep
            }

            axisPaint.color = chartGreen
            canvas?.drawLine(
                plotLeft - axisStrokeWidth,
                plotBottom + axisStrokeWidth,
                plotLeft - axisStrokeWidth,
                plotTop,
                axisPaint
            )
            axisPaint.color = colorPrimary
            val metric = axisPaint.fontMetrics
            // Moves the baseline so each value label is vertically centred on its tick line.
            var y = plotBottom - axisPaint.run { (metric.descent + metric.ascent) / 2 }
            val unitX = plotLeft - leftLabelGap

            // Next to the top label, the value unit is drawn a further topPadding higher.
            yLabels.forEachIndexed { index, value ->
                if (index == yLabels.size - 1) {
                    canvas?.drawText(
                        valueUnit, unitX,
                        y - topPadding - labelPaint.fontMetrics.run {
                            this.bottom
                        }, labelPaint
                    )
                }
                canvas?.drawText(value, unitX, y, axisPaint)
                // Each label step is tickStep value units, e.g. 20 × 4 px = 80 px.
                y -= yScale * tickStep
            }

            // The class curve is drawn first so the student curve paints over it.
            val classData = classPointFs
            val studentData = studentPointFs

            drawCurve(
                classData,
                classShader,
                chartOrange,
                canvas,
                studentData.isNullOrEmpty(),
                false
            )

            drawCurve(studentData, studentShader, chartGreen, canvas, true, true)
            var endpoint = plotLeft
            // One dot per section end on the x axis, placed at the running sum of durations.
            sectionList.forEach {
                endpoint += it.duration * xScale
                tooltipPaint.color = chartOrange
                tooltipPaint.style = Paint.Style.FILL
                canvas?.drawCircle(endpoint, plotBottom, dotRadius, tooltipPaint)
            }
        }
    }

    /**
     * 尺寸变化时重新计算布局。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // computeLayout reads measuredWidth and measuredHeight, so the bounds must be redone for
        // the new size.
        computeLayout()
    }
}
