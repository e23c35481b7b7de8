/*
 * Draws a half-circle gauge for an attention score from 0 to 100. It shows a background half-disc
 * and a needle in the current zone's color, eleven numbered ticks, blue, yellow and red arc
 * segments whose inner fill grows with the score, and the score as text. Setting speed animates
 * attention toward the new value over 500 ms. Each animated value updates the zone and needle
 * angle and invalidates the view, and onDraw paints from that state. onSizeChanged sets the center
 * and builds the needle path that onDraw uses.
 */
package tech.velvivan.jalrivia.course.game.newrace

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.withRotation
import app.ui.formatOneDecimal
import course.newrace.car.SpeedDashBoardBounds
import course.newrace.car.StrokePaintFactory
import course.newrace.car.BoardBoundsFactory
import course.newrace.car.LabelPaintFactory
import course.newrace.car.ValuePaintFactory
import course.newrace.car.FillPaintFactory
import coroutine.DimenUtils
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.teacher.R

class SpeedDashBoard(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Angles follow the Canvas convention: 0 degrees points right and angles grow clockwise, so
     * the gauge spans from -180 on the left (score 0) over the top to 0 on the right (score 100).
     */
    private val maxAngle = 180f
    private var needleAngle = 0f
    private val arcGap = 1f

    // Set by reflection through ObjectAnimator ("attention")
    @set:Keep
    var attention: Float = 0f
        set(value) {
            field = value
            // The zone thresholds 35 and 65 match the segment boundaries at 63 and 117 degrees.
            // The needle maps 0..100 linearly onto 0..180 degrees, so 50 gives 90, which points
            // straight up.
            zone = when {
                value < 35 -> AttentionZone.BLUE
                value < 65 -> AttentionZone.YELLOW
                else -> AttentionZone.RED
            }
            needleAngle = value * maxAngle / 100
            invalidate()
        }

    private var zone = AttentionZone.BLUE

    val panelStrokeWidth = DimenUtils.dpToPxFloat(2f)
    private val attentionTextY = DimenUtils.dpToPxFloat(150f)
    val bottomPadding = DimenUtils.dpToPxFloat(8f)
    val hairlineWidth = DimenUtils.dpToPxFloat(1f)
    val tickGap = DimenUtils.dpToPxFloat(1f)
    val hubStrokeWidth = DimenUtils.dpToPxFloat(1f)
    val labelPadding = DimenUtils.dpToPxFloat(4f)
    private val markStrokeWidth = DimenUtils.dpToPxFloat(4f)
    private val markLength = DimenUtils.dpToPxFloat(8f)
    private val markTextOffset = DimenUtils.dpToPxFloat(4f)
    val markTextSize = spToPx(24f)
    val arcStrokeWidth = DimenUtils.dpToPxFloat(30f)
    /**
     * The colored inner arcs are 26 dp wide inside the 30 dp white arcs, which leaves a 2 dp white
     * rim on each side.
     */
    private val innerArcStrokeWidth = arcStrokeWidth - 2 * panelStrokeWidth

    private val hubRadius = DimenUtils.dpToPxFloat(15f)
    private val needleHalfWidth = DimenUtils.dpToPxFloat(8f)
    private val needleLength = DimenUtils.dpToPxFloat(50f)
    private val needlePath = Path()
    private val markColor = ContextCompat.getColor(context, R.color.course_colorRaceCarMarkRed)

    /**
     * The factories build these on first use, during onDraw. The paints are then changed before
     * each draw call, so every call uses the color and width set just before it.
     */
    private val arcPaint by lazy(StrokePaintFactory(this))
    private val panelPaint by lazy(FillPaintFactory)
    private val markTextPaint by lazy(ValuePaintFactory(context, this))
    private val attentionTextPaint by lazy(LabelPaintFactory(context, this))

    private val arcRect by lazy(BoardBoundsFactory(this))
    private val panelRect by lazy(SpeedDashBoardBounds(this))

    /**
     * Worked values with maxAngle 180 and arcGap 1: blueEndAngle is 63 and yellowEndAngle is 117.
     * Blue starts at -179.5 with a sweep of 62, yellow at -116 with 53, and red at -62 with 62.
     * The white backing arcs leave 1 degree gaps from -117 to -116 and from -63 to -62.
     */
    private val arcStartAngle = -maxAngle + arcGap / 2
    private val blueEndAngle = 35 * maxAngle / 100
    private val blueSweep = blueEndAngle - arcGap
    private val yellowStartAngle = -maxAngle + blueEndAngle + arcGap
    private val yellowEndAngle = 65 * maxAngle / 100
    private val yellowSweep = yellowEndAngle - blueEndAngle - arcGap
    private val redStartAngle = -maxAngle + yellowEndAngle + arcGap
    private val redSweep = maxAngle - yellowEndAngle - arcGap

    private var centerX = 0f
    private var centerY = 0f
    private var startMarkY = 0f
    private var endMarkY = 0f

    enum class AttentionZone(
        var colorPanelInt: Int,
        var colorLightInt: Int,
        var colorPrimaryInt: Int
    ) {
        BLUE(R.color.course_colorRaceCarPanelBlue, R.color.course_colorRaceCarDashboardLightBlue, R.color.course_colorRaceCarDashboardBlue),
        YELLOW(R.color.course_colorRaceCarPanelYellow, R.color.course_colorRaceCarDashboardLightYellow, R.color.course_colorRaceCarDashboardYellow),
        RED(R.color.course_colorRaceCarPanelRed, R.color.course_colorRaceCarDashboardLightRed, R.color.course_colorRaceCarDashboardRed)
        ;

        var colorPanel = 0
        var colorLight = 0
        var colorPrimary = 0
    }

    /**
     * Resolves the color ids into the enum constants' int fields, which stay 0 until then. Every
     * instance of the view shares these constants, so each new view overwrites the colors using
     * its own context.
     */
    init {
        for (item in AttentionZone.values()) {
            item.colorPanel = ContextCompat.getColor(context, item.colorPanelInt)
            item.colorLight = ContextCompat.getColor(context, item.colorLightInt)
            item.colorPrimary = ContextCompat.getColor(context, item.colorPrimaryInt)
        }
    }

    /**
     * Layers are painted back to front: panel, needle, ticks, arcs, then text, so the arcs cover
     * whatever lies beneath them along the rim.
     */
    override fun onDraw(canvas: Canvas?) {
        // Draw background
        panelPaint.color = zone.colorPanel
        canvas?.drawArc(panelRect, -180f, 180f, true, panelPaint)

        // Draw needle
        canvas?.withRotation(needleAngle, centerX, centerY) {
            panelPaint.color = zone.colorPrimary
            canvas.drawPath(needlePath, panelPaint)
        }

        // The ticks reuse panelPaint. Its 4 dp stroke width stays set afterwards, and the next
        // frame resets only the color.
        panelPaint.color = markColor
        panelPaint.strokeWidth = markStrokeWidth

        // Draws eleven ticks, one every 10 points. Each is drawn as a horizontal line at the left
        // edge and rotated about the center by i * 1.8 degrees, so 50 turns 90 degrees and points
        // up.
        for (i in 0..100 step 10) {
            val text = "$i"
            // At 0 and 100 the line moves by half its stroke width. After a rotation of 0 or 180
            // degrees the whole 4 dp line then lies above centerY instead of half below it.
            val lineY = when (i) {
                0 -> startMarkY
                100 -> endMarkY
                else -> centerY
            }
            canvas?.withRotation(i * 180f / 100, centerX, centerY) {
                canvas.drawLine(panelRect.left, lineY, panelRect.left + markLength, lineY, panelPaint)
                val textWidth = markTextPaint.measureText(text)
                // The counter-rotation keeps the 0 and 100 labels level. Middle labels end up
                // turned by i * 1.8 - 90 degrees, so 50 reads upright.
                val textRotation = when (i) {
                    0 -> 0f
                    100 -> -180f
                    else -> -90f
                }
                // Middle labels are centered on the line using the font's top and bottom. End
                // labels subtract only half the descent, which places them above the line.
                val textY = when (i) {
                    0, 100 -> lineY - (markTextPaint.fontMetrics.bottom) / 2
                    else -> lineY - (markTextPaint.fontMetrics.bottom + markTextPaint.fontMetrics.top) / 2
                }
                // This is the label's midpoint: past the tick and its offset, then half the
                // measured width further in. The inner rotation pivots about that point.
                val textX = panelRect.left + markLength + markTextOffset + textWidth / 2
                canvas.withRotation(textRotation, textX, lineY) {
                    canvas.drawText(text, textX, textY, markTextPaint)
                }
            }
        }

        // Each segment is drawn in three steps: a full-width white arc, a narrower arc in the
        // light color as the track, then the primary color for the filled part.
        arcPaint.strokeWidth = arcStrokeWidth
        arcPaint.color = Color.WHITE
        canvas?.drawArc(arcRect, -maxAngle, blueEndAngle, false, arcPaint)

        arcPaint.color = AttentionZone.BLUE.colorLight
        arcPaint.strokeWidth = innerArcStrokeWidth
        canvas?.drawArc(arcRect, arcStartAngle, blueSweep, false, arcPaint)
        arcPaint.color = AttentionZone.BLUE.colorPrimary
        // The blue fill grows from 0 and stops at its 62 degree sweep. For example, attention 20
        // gives needleAngle 36 and 36 degrees of blue.
        canvas?.drawArc(arcRect, arcStartAngle, needleAngle.coerceAtMost(blueSweep), false, arcPaint)

        arcPaint.strokeWidth = arcStrokeWidth
        arcPaint.color = Color.WHITE
        canvas?.drawArc(arcRect, yellowStartAngle, yellowSweep, false, arcPaint)

        arcPaint.strokeWidth = innerArcStrokeWidth
        arcPaint.color = AttentionZone.YELLOW.colorLight
        canvas?.drawArc(arcRect, yellowStartAngle + arcGap / 2, yellowSweep - arcGap, false, arcPaint)
        // The yellow fill is the part of the needle angle beyond 63, capped at the 52 degree inner
        // sweep. Attention 50 gives needleAngle 90, so 27 degrees are yellow.
        val progressYellow = needleAngle - blueEndAngle
        if (progressYellow > 0) {
            arcPaint.color = AttentionZone.YELLOW.colorPrimary
            canvas?.drawArc(arcRect, yellowStartAngle + arcGap / 2, progressYellow.coerceAtMost(yellowSweep - arcGap), false, arcPaint)
        }

        arcPaint.strokeWidth = arcStrokeWidth
        arcPaint.color = Color.WHITE
        canvas?.drawArc(arcRect, redStartAngle, redSweep, false, arcPaint)

        arcPaint.strokeWidth = innerArcStrokeWidth
        arcPaint.color = AttentionZone.RED.colorLight
        canvas?.drawArc(arcRect, redStartAngle + arcGap / 2, redSweep - arcGap, false, arcPaint)
        // Red follows the same rule beyond 117 degrees, capped at 61. Attention 100 gives
        // needleAngle 180 and fills all 61.
        val progressRed = needleAngle - yellowEndAngle
        if (progressRed > 0) {
            arcPaint.color = AttentionZone.RED.colorPrimary
            canvas?.drawArc(arcRect, redStartAngle + arcGap / 2, progressRed.coerceAtMost(redSweep - arcGap), false, arcPaint)
        }

        // The score is drawn twice with one paint: first filled in the zone color, then outlined
        // in white on top. The style is set again before each pass.
        attentionTextPaint.style = Paint.Style.FILL
        attentionTextPaint.color = zone.colorPrimary
        canvas?.drawText(attention.formatOneDecimal(), width / 2f, attentionTextY, attentionTextPaint)

        attentionTextPaint.style = Paint.Style.STROKE
        attentionTextPaint.color = Color.WHITE
        canvas?.drawText(attention.formatOneDecimal(), width / 2f, attentionTextY, attentionTextPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The center sits on the horizontal midline, 8 dp above the bottom. Both end-tick offsets
        // depend on it, so they are recomputed on every size change.
        centerX = width / 2f
        centerY = height - bottomPadding
        startMarkY = centerY - markStrokeWidth / 2
        endMarkY = centerY + markStrokeWidth / 2

        // The needle is a 15 dp hub circle plus a triangle, 16 dp wide at the center and 50 dp
        // long, pointing left toward score 0. onDraw rotates it clockwise by needleAngle.
        // Resetting first keeps a resize from adding a second copy to the path.
        needlePath.reset()
        needlePath.addOval(width / 2 - hubRadius, centerY - hubRadius, width / 2 + hubRadius, centerY + hubRadius, Path.Direction.CCW)
        needlePath.moveTo(centerX, centerY - needleHalfWidth)
        needlePath.lineTo(centerX - needleLength, centerY)
        needlePath.lineTo(centerX, centerY + needleHalfWidth)
        needlePath.close()
    }

    private var speedAnimator: ObjectAnimator? = null

    /**
     * Stores the target at once, while the displayed attention catches up over 500 ms. Any running
     * animation is cancelled, and the new one starts from the current attention even in
     * mid-animation. Example: with attention at 40, setting speed to 80 passes 65 partway through
     * and switches the zone from YELLOW to RED.
     */
    var speed: Float = 0f
        set(value) {
            field = value
            speedAnimator?.cancel()
            speedAnimator = ObjectAnimator.ofFloat(this, "attention", attention, value).apply {
                duration = 500
                start()
            }
        }

}
