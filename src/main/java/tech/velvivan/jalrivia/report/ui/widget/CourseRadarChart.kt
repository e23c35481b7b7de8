/*
 * Draws a radar chart made of concentric polygon rings, a filled polygon of the data values and a
 * centred label. As a RadioGroup, it lays its child views around the outside, one per axis.
 * setDataSet waits one second, then stores the data, derives the angle between axes from the point
 * count and starts a one-second animation that grows radioFactor from 0 to 1. Every drawn point is
 * scaled by radius times radioFactor, so the chart grows out from the centre. radius comes from
 * onSizeChanged.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RadioGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withSave
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import units.dpToPx
import java.util.LinkedList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import radar.RadarDataSet
import radar.RadarPoint
import tech.velvivan.jalrivia.teacher.R
import app.ui.withAlpha
import jalrivia.promote.util.spToPx

class CourseRadarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /**
     * MIN_VALUE is the smallest positive value, not the most negative. angleStep keeps it until
     * setDataSet splits the circle by the point count, radius until onSizeChanged runs.
     */
    private var angleStep: Double = Double.MIN_VALUE
    private var radius: Float = Float.MIN_VALUE

    private val gridPaint: Paint
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val labelPaint: Paint
    private val textPaint: Paint

    private val dataPath = Path()
    private val gridPath = Path()

    private val dimensionIds = LinkedList<Int>()

    /**
     * drawGrid reads this list for the axis count; setDataSet replaces it together with
     * radarDataSet and angleStep.
     */
    var points: List<RadarPoint> = emptyList()

    private var radarDataSet: RadarDataSet? = null

    private var dimensionCheckListener: ((Int) -> Unit)? = null

    init {
        val labelColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
        val gridColor = ContextCompat.getColor(context, R.color.base_colorDivider)

        setWillNotDraw(false)

        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = gridColor
            style = Paint.Style.STROKE
            strokeWidth = 1f.dpToPx()
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor.withAlpha(0.5f)
            style = Paint.Style.FILL
        }

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor
            style = Paint.Style.STROKE
            strokeWidth = 1f.dpToPx()
        }

        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = 16f.spToPx()
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor
            textAlign = Paint.Align.CENTER
            textSize = 56f.spToPx()
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        }
    }

    /**
     * Growth factor from 0 to 1, driven by the animator. The setter redraws only when the value
     * changes, and postInvalidate lets it be called off the main thread.
     */
    private var radioFactor: Float = 0f
        @Keep set(value) {
            if (field != value) {
                field = value
                postInvalidate()
            }
        }

    // Concentric rings at 20%..100% of the radius
    private fun drawGrid(canvas: Canvas) {
        // Each ring starts its own subpath with moveTo. The range 0..points.size adds one extra
        // vertex, and because the step times the count is a full turn, that vertex lands back on
        // the first. For example, with 5 points the step is -72 degrees, so vertex 0 sits at -108
        // degrees: x = sin·r ≈ -0.95r and y = cos·r ≈ -0.31r, which is up and to the left because
        // canvas y grows downward.
        gridPath.reset()

        (20..100 step 20).forEach { percent ->
            val rate = percent / 100f
            (0..points.size).forEach { i ->
                val x = (sin(angleStep * (i + 1) + (angleStep / 2)) * (radius * radioFactor * rate)).toFloat()
                val y =
                    (cos(angleStep * (i + 1) + (angleStep / 2)) * (radius * radioFactor * rate)).toFloat()

                if (i == 0) {
                    gridPath.moveTo(x, y)
                } else {
                    gridPath.lineTo(x, y)
                }
            }
        }

        gridPath.close()
        canvas.drawPath(gridPath, gridPaint)
    }

    private fun drawData(canvas: Canvas) {
        radarDataSet?.run {
            dataPath.reset()
            // value / 100f scales a vertex. For example, a value of 50 puts it at half of
            // the grown radius from the centre.
            points.forEachIndexed { index, point ->
                val x =
                    (sin(angleStep * (index + 1) + (angleStep / 2)) * (radius * radioFactor * (point.value / 100f))).toFloat()
                val y =
                    (cos(angleStep * (index + 1) + (angleStep / 2)) * (radius * radioFactor * (point.value / 100f))).toFloat()
                if (index == 0) {
                    dataPath.moveTo(x, y)
                } else {
                    dataPath.lineTo(x, y)
                }
            }

            // Closing joins the last vertex to the first, so no repeated vertex is needed. The
            // same path is filled in the half-alpha colour and then outlined.
            dataPath.close()
            canvas.drawPath(dataPath, fillPaint)
            canvas.drawPath(dataPath, strokePaint)
        }

    }

    /**
     * Gives an empty label while no data set is stored, so onDraw shows no text before
     * setDataSet's delayed block runs.
     */
    private val RadarDataSet?.safeLabel: String
        get() = this?.label ?: ""

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            var cx = width / 2f
            var cy = height / 2f

            canvas.withSave {
                // Moving the origin to the view centre lets the draw helpers use centre-relative
                // coordinates. withSave restores the canvas before super.onDraw.
                canvas.translate(cx, cy)
                drawGrid(canvas)
                drawData(canvas)

                val label = radarDataSet.safeLabel
                // fontMetrics top is negative and bottom is positive, so the negated mean centres
                // the text vertically on the origin; for example, top -60 and bottom 16 give a
                // baseline of 22.
                val baseY = -(textPaint.fontMetrics.run { (top + bottom) / 2 })
                canvas.drawText(label, 0, label.length, 0f, baseY, textPaint)
            }
        }

        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured here so that onLayout can place them by their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Places each child around the chart, just outside the radius
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child k gets the angle -angleStep/2 - (k+1)·angleStep. This is the negative of vertex
        // k's angle, and the minus in cx mirrors it back, so each child points along its axis. For
        // example, with 5 points, child 0 gets 108 degrees, giving cx = w/2 - 0.95R and cy = h/2 -
        // 0.31R. R is the radius plus 0.75 of the child's size.
        var angle: Double = -angleStep / 2

        children.forEach { view ->
            angle -= angleStep
            val cx = width / 2 - (view.measuredWidth * 0.75f + radius).let { r ->
                r * sin(angle)
            }.roundToInt()
            val cy = height / 2 + (view.measuredHeight * 0.75f + radius).let { r ->
                r * cos(angle)
            }.roundToInt()

            // Written this way, the right and bottom edges keep the full measured size even when a
            // side is odd.
            view.layout(
                cx - (view.measuredWidth / 2),
                cy - (view.measuredHeight / 2),
                cx + view.measuredWidth - (view.measuredWidth / 2),
                cy + view.measuredHeight - (view.measuredHeight / 2)
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius is a quarter of the shorter side, for example 150 px for an 800 by 600 view,
        // which leaves room for the children outside it.
        val size = if (h > w) w else h
        radius = size / 4f
    }

    fun setDataSet(radarDataSet: RadarDataSet) {
        // post runs the block on the main thread after the current message. The view tree's
        // lifecycle scope is used when one is found; otherwise a new MainScope is created.
        post {
            val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    radioFactor = it.animatedValue as Float
                }
            }

            scope.launch(Dispatchers.Main) {
                delay(1000)
                animator.start()

                // The data is stored right after start() in the same main-thread block, so the
                // first animation frame already sees it.
                this@CourseRadarChart.radarDataSet = radarDataSet
                points = radarDataSet.points
                // For example, 4 points give -π/2, placing the axes 90 degrees apart.
                angleStep = -2 * PI / points.size
            }
        }
    }

    fun setOnDimensionCheckListener(listener: ((Int) -> Unit)) {
        this.dimensionCheckListener = listener
    }

    companion object {
        internal const val DEFAULT_FLAG: Int = 0
    }
}
