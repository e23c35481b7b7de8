package tech.velvivan.jalrivia.course.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import app.log.Logs
import coroutine.DimenUtils
import kotlin.math.cos
import kotlin.math.sin
import app.course.schulte.PositionClickListener
import tech.velvivan.jalrivia.teacher.R

class TimePanelLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    companion object {
        const val NO_INDEX = 0
    }

    /**
     * Built lazily, so the gradient spans the height the view has when it is first drawn.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            shader = LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        }
    }

    private val arcPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = arcInset
            color = endColor
        }
    }

    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@TimePanelLayout.strokeWidth
            color = Color.WHITE
        }
    }

    private var centerX = 0
    private var centerY = 0

    private val arcBounds = RectF()

    val arcInset = DimenUtils.dpToPxFloat(10f)

    val strokeWidth = DimenUtils.dpToPxFloat(2f)

    private val lineLength = DimenUtils.dpToPxFloat(150f)

    private var startAngle = 0f

    private var startRadians = 0.0

    private var angleStep = 0f

    private var stepRadians = 0.0

    private val ringRadius = DimenUtils.dpToPxFloat(110f)

    private var circleRadius = Float.MIN_VALUE

    val startColor = ContextCompat.getColor(context, R.color.course_colorPanelStart)

    val endColor = ContextCompat.getColor(context, R.color.course_colorPanelEnd)

    var checkedIndex = NO_INDEX

    private var arcAngle = 0f

    init {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
    }

    @Keep
    private fun setArcAngle(angle: Float) {
        if (arcAngle != angle) {
            arcAngle = angle
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawCircle(width / 2f, height / 2f, circleRadius, paint)

        canvas?.withTranslation(width / 2f, height / 2f) {
            for (i in 0 until childCount) {
                // Canvas angles run clockwise from +x. Starting half a step before the top puts
                // each spoke midway between two neighbouring children.
                val angle = startAngle + angleStep * i
                withRotation(angle) {
                    drawLine(0f, 0f, lineLength, 0f, linePaint)
                }
            }
        }

        // The arc sweeps one angleStep from arcAngle. Its initial value, startAngle, makes it span
        // the sector that centres on the first child.
        canvas?.drawArc(arcBounds, arcAngle, angleStep, false, arcPaint)

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // children are centered on a ring around the panel center
        for (index in children.withIndex()) {
            // Math angles here start at 90° (top) with a negative step, and y is subtracted below
            // because screen y grows downward. Together these give a clockwise order on screen.
            val angle = startRadians + stepRadians * index.index
            val x = (centerX + ringRadius * cos(angle)).toInt()
            val y = (centerY - ringRadius * sin(angle)).toInt()
            index.value.layout(
                x - index.value.measuredWidth / 2, y - index.value.measuredHeight / 2,
                x - index.value.measuredWidth / 2 + index.value.measuredWidth,
                y - index.value.measuredHeight / 2 + index.value.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The children are measured first so that onLayout can centre each one by its
        // measuredWidth and measuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logs.debug("TimePanelLayout, onSizeChanged")

        val left = paddingLeft
        val top = paddingTop
        val right = w - paddingRight
        val bottom = h - paddingBottom

        val width = right - left
        val height = bottom - top

        centerX = (left + right) / 2
        centerY = (top + bottom) / 2

        angleStep = 360f / childCount
        // With a 90° step this is -135°, which is up-left on the canvas.
        startAngle = -(90f + angleStep / 2f)
        setArcAngle(startAngle)
        stepRadians = -(Math.toRadians(angleStep.toDouble()))
        startRadians = Math.toRadians(90.0)

        // Example: a 400×400 view with no padding and arcInset 20px gives 400/2 − 20 = 180. The
        // integer halving drops odd pixels, so 401 also gives 200.
        circleRadius = (if (width > height) height else width) / 2 - arcInset

        arcBounds.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // Insetting by half the stroke width makes the arc's outer edge meet the padded bounds.
        arcBounds.inset(arcInset / 2f, arcInset / 2f)

        for (index in children.withIndex()) {
            // Listeners are set again on each size change, each carrying the child's position at
            // that moment.
            index.value.setOnClickListener(PositionClickListener(this, index.index))
        }
    }
}
