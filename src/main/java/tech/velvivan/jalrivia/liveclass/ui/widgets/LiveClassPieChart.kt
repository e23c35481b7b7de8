package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.lanriria.AnimatorUpdateDispatcher
import liveclass.ui.ChartAngleProvider
import kotlin.math.min

/**
 * Pie chart of the class's attention distribution: one slice each for high, medium, low and
 * failed attention, sized by student count. Slices grow out from the centre when animated.
 */
class LiveClassPieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** One slice: its colour, its angles in degrees and the square it is drawn in. */
    class PieSlice(val color: Int, val startAngle: Float, val sweepAngle: Float) {
        val bounds = RectF()
    }

    val slices = mutableListOf<PieSlice>()

    val centerX: Float get() = width / 2f
    val centerY: Float get() = height / 2f
    val minSize: Int get() = min(width, height)

    private val margin: Float by lazy(ChartAngleProvider(this))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val animators = mutableListOf<ValueAnimator>()

    /** Appends one slice per non-zero count, clockwise from 12 o'clock. */
    fun addCounts(high: Int, medium: Int, low: Int, failure: Int) {
        val total = high + medium + low + failure
        if (total <= 0) return
        var start = -90f
        listOf(high to COLOR_HIGH, medium to COLOR_MEDIUM, low to COLOR_LOW, failure to COLOR_FAILURE)
            .forEach { (count, color) ->
                if (count > 0) {
                    val sweep = 360f * count / total
                    slices.add(PieSlice(color, start, sweep))
                    start += sweep
                }
            }
    }

    /** Grows every slice from the centre out to the chart's edge, less a small margin. */
    fun startAnimation() {
        animators.forEach { it.cancel() }
        animators.clear()
        slices.forEach { slice ->
            animators += ValueAnimator.ofFloat(minSize / 2f, margin).apply {
                duration = ANIMATION_DURATION
                addUpdateListener(AnimatorUpdateDispatcher(slice, this@LiveClassPieChart))
                start()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        slices.forEach {
            paint.color = it.color
            canvas.drawArc(it.bounds, it.startAngle, it.sweepAngle, true, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        animators.clear()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIMATION_DURATION = 600L
        val COLOR_HIGH = Color.parseColor("#4CD964")
        val COLOR_MEDIUM = Color.parseColor("#FFCC00")
        val COLOR_LOW = Color.parseColor("#FF9500")
        val COLOR_FAILURE = Color.parseColor("#C7C7CC")
    }
}
