/*
 * Draws an animated result mark inside its bounds. A ValueAnimator moves progress from 0 to 1 over
 * DURATION, and each update invalidates so that draw renders the current frame. draw splits that
 * progress: the first half sweeps the ring, the second half traces the tick or the two strokes of
 * the cross. setSuccess sets the colour and starts the animation; until it is called, progress
 * stays 0.
 */
package tech.velvivan.base.ui.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Result badge: a ring that draws itself round, then a tick for success or a cross for failure,
 * in green or red. setSuccess picks the result and restarts the animation.
 */
class ResultAnimateDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var success = true
    private var progress = 0f
    private val segment = Path()

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DURATION
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun setSuccess(success: Boolean) {
        this.success = success
        paint.color = if (success) COLOR_SUCCESS else COLOR_FAILURE
        // Cancelling first makes a second call restart from an empty ring instead of continuing
        // the old run.
        animator.cancel()
        progress = 0f
        animator.start()
    }

    override fun draw(canvas: Canvas) {
        val size = min(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        // Stroke width and radius scale with the smaller side; for 100 × 60 bounds, size is 60,
        // the stroke 3 and the radius 27, which keeps the stroke inside the bounds.
        paint.strokeWidth = size / 20f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val radius = size / 2f - paint.strokeWidth
        // The first half of the animation draws the ring, the second half the mark.
        val ringProgress = (progress * 2f).coerceAtMost(1f)
        // The arc starts at -90°, the top of the ring, and sweeps clockwise; at progress 0.25,
        // ringProgress is 0.5 and half the ring is drawn.
        canvas.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90f, 360f * ringProgress, false, paint)

        // At progress 0.75 this gives 0.5, so each stroke is drawn to half its length; before
        // progress 0.5 it is 0 and only the ring shows.
        val markProgress = ((progress - 0.5f) * 2f).coerceIn(0f, 1f)
        if (markProgress <= 0f) return
        val r = radius / 2f
        val marks = if (success) {
            listOf(Path().apply {
                moveTo(cx - r, cy)
                lineTo(cx - r / 4f, cy + r * 0.7f)
                lineTo(cx + r, cy - r * 0.6f)
            })
        } else {
            listOf(
                Path().apply { moveTo(cx - r, cy - r); lineTo(cx + r, cy + r) },
                Path().apply { moveTo(cx + r, cy - r); lineTo(cx - r, cy + r) }
            )
        }
        marks.forEach { path ->
            val measure = PathMeasure(path, false)
            // The shared path is cleared because getSegment appends to it.
            segment.reset()
            measure.getSegment(0f, measure.length * markProgress, segment, true)
            canvas.drawPath(segment, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DURATION = 800L
        val COLOR_SUCCESS = Color.parseColor("#34C759")
        val COLOR_FAILURE = Color.parseColor("#FF3B30")
    }
}
