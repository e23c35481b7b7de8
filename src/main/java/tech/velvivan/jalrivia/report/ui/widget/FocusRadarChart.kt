/*
 * Draws a radar chart of several data sets on shared spokes, growing the current set's outline
 * outward from the centre. setDataSet stores the sets, takes the spokes and labels from the first
 * set, works out the angle between spokes and starts a 300 ms animation. Each animator frame
 * writes radioFactor, whose setter posts a redraw. onDraw centres the canvas and draws every set
 * up to currentIndex: earlier sets at full radius and the current one at the animated radius. It
 * then draws the spoke labels with their values and the current set's title. When an animation
 * ends and sets remain after currentIndex, a ResetDragRunnable is posted after 50 ms.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.tree2.ResetDragRunnable
import radar.RadarDataSet
import radar.RadarPoint
import app.ui.formatOneDecimal
import app.courseware.ui.PaintFactory
import tech.velvivan.jalrivia.teacher.R
import units.dpToPx
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class FocusRadarChart : View {
    // Animated by a ValueAnimator update listener in startAnimation.
    private var radioFactor: Float = 0.toFloat()
        @Keep set(radioFactor) {
            if (field != radioFactor) {
                field = radioFactor
                postInvalidate()
            }
        }

    /**
     * A quarter of the smaller side, set in onSizeChanged; it stays 0 until the first layout, so
     * an animation started earlier runs from 0 to 0.
     */
    private var maxRadius: Float = 0.toFloat()
    /**
     * Negative, so consecutive spokes step the other way round the circle; set in setDataSet.
     */
    private var angleStep: Float = 0.toFloat()
    /**
     * onDraw draws nothing while there are fewer spokes than this, including before any data is
     * set.
     */
    private var minDimensionCount = 5
    private val strokeWidth = 1f

    private val path = Path()
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val labelPaint: Paint
    private val valuePaint: Paint
    /**
     * The set drawn at the animated radius; sets with a higher index are not drawn. onDraw reads
     * this set's label, so it must stay inside dataSets.
     */
    var currentIndex = 0
    @ColorInt private val dimensionTextColor: Int
    @ColorInt private val dimensionTextAccentColor: Int

    private var dataSets: List<RadarDataSet> = emptyList()
    private var dimensions: List<RadarPoint> = emptyList()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val lineColor = ContextCompat.getColor(context, R.color.report_colorRadarLine)
        dimensionTextColor = ContextCompat.getColor(context, R.color.report_colorDimensionText)
        dimensionTextAccentColor = ContextCompat.getColor(context, R.color.report_color_DimensionTextAccent)

        fillPaint = PaintFactory.createPaint(Paint.ANTI_ALIAS_FLAG, lineColor)
        strokePaint = PaintFactory.createPaint(Paint.ANTI_ALIAS_FLAG, lineColor).apply { style = Paint.Style.STROKE }
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpToPx(16f)
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        }
        valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dimensionTextColor
            textSize = dpToPx(36f)
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
            isFakeBoldText = true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Integer division truncates before the float conversion: w = 301, h = 500 gives 301 / 2 /
        // 2 = 75, so maxRadius is 75f.
        maxRadius = (if (h > w) w else h) / 2 / 2 * 1f
    }

    fun setDataSet(radarDataSet: List<RadarDataSet>) {
        // An empty list is ignored, which keeps the previous data and starts no animation.
        if (radarDataSet.isNotEmpty()) {
            this.dataSets = radarDataSet
            // Spokes and labels come from set 0 only; every set is drawn with its own points but
            // with this same angle step.
            this.dimensions = radarDataSet[DEFAULT_INDEX].points
            // The step comes from the number of points. With 5 it is -2π/5, which is -72° per
            // spoke.
            angleStep = -(2 * PI / dimensions.size).toFloat()
            startAnimation()
        }
    }

    fun startAnimation() {
        // Animates the radius from 0 to the full maxRadius read at this moment.
        val anim = ValueAnimator.ofFloat(0f, maxRadius)
        anim.addUpdateListener { radioFactor = it.animatedValue as Float }
        anim.duration = 300
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Posts only while a later set exists, so the last set ends the chain.
                if (currentIndex < dataSets.size - 1) {
                    postDelayed(ResetDragRunnable(this@FocusRadarChart), 50)
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
        anim.start()
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        // Moves the origin to the view centre for all drawing below; the finally block restores
        // the canvas even after the early return.
        canvas.translate(width / 2f, height / 2f)
        try {
            if (dimensions.size < minDimensionCount) {
                return
            }

            dataSets.indices.forEach { index ->
                if (index == currentIndex) {
                    drawDataSet(canvas, index, true)
                } else if (index < currentIndex) {
                    drawDataSet(canvas, index, false)
                }
            }

            drawLabels(canvas)

            val title = dataSets[currentIndex].label
            canvas.drawText(title, 0, title.length, 0f, 0f, valuePaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    private fun drawDataSet(canvas: Canvas, dataSetIndex: Int, animating: Boolean) {
        val dataSet = dataSets[dataSetIndex]
        path.reset()
        dataSet.points.forEachIndexed { index, point ->
            val maxRadiusValue =
                    if (animating) {
                        radioFactor
                    } else {
                        maxRadius
                    }
            // Each vertex sits half a step past its spoke. With 5 points, index 1 lies at -1.5 ×
            // 72° - 72° = -180°, so x = 0 and y = -r, straight above the centre.
            val radian = ((index + 1) * angleStep + (angleStep / 2f)).toDouble()
            // A value of 5 reaches the full radius and 2.5 reaches half of it; larger values reach
            // past the radius.
            val radius = maxRadiusValue * (point.value / 5f).toDouble()
            val x = (sin(radian) * radius).toFloat()
            val y = (cos(radian) * radius).toFloat()
            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
        }
        path.close()
        // Semi-transparent fill first, then an opaque outline on top; alpha and style are set on
        // every call because both paints are shared by all sets.
        fillPaint.alpha = 0x88
        fillPaint.style = Paint.Style.FILL
        canvas.drawPath(path, fillPaint)
        strokePaint.alpha = 0xFF
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = dpToPx(strokeWidth)
        canvas.drawPath(path, strokePaint)
    }

    private fun drawLabels(canvas: Canvas) {
        val fontHeight: Float = labelPaint.fontSpacing
        dimensions.forEachIndexed { index, point ->
            val labelX = (sin(((index + 1) * angleStep + angleStep / 2).toDouble()) * (maxRadius + 2 * fontHeight)).toFloat()
            val labelY = (cos(((index + 1) * angleStep + angleStep / 2).toDouble()) * (maxRadius + 2 * fontHeight)).toFloat()

            labelPaint.color = dimensionTextColor
            canvas.drawText(point.label, labelX, labelY, labelPaint)

            // The value text goes one line below its label, in the accent colour.
            val valueText = formatOneDecimal(point.value)
            labelPaint.color = dimensionTextAccentColor
            canvas.drawText(valueText, labelX, labelY + fontHeight, labelPaint)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
