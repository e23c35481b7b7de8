/*
 * Draws a spinner: a faint full ring with a quarter arc in the primary colour, sized from the
 * shorter side of the bounds. One infinite linear animator takes angle from 0 to 360 each second
 * and invalidates, and draw offsets the arc's start by that angle. Visibility changes start or
 * stop the animator. Alpha and colour filters go to both paints, and the ring keeps its reduced
 * share of the alpha.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.min

/**
 * Marks the ongoing step of a teaching plan: a faint ring with a quarter arc spinning round it.
 * It spins while it is visible.
 */
class ProgressDrawable(context: Context) : Drawable(), Animatable {

    /**
     * Resolved once, at construction.
     */
    private val color = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Same hue as the arc, with only TRACK_ALPHA out of 255 opacity.
        color = ColorUtils.setAlphaComponent(this@ProgressDrawable.color, TRACK_ALPHA)
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = this@ProgressDrawable.color
    }
    private val oval = RectF()
    /**
     * Current rotation in degrees, written by the animator.
     */
    private var angle = 0f

    /**
     * One full turn per second, repeating forever; the linear interpolator keeps the speed
     * constant.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = ROTATION_DURATION
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val size = min(bounds.width(), bounds.height()).toFloat()
        // Empty or zero-sized bounds draw nothing.
        if (size <= 0f) return
        // With 64 px bounds the stroke is 8 and the radius 28, so the outer edge of the stroke
        // just meets the bounds.
        val stroke = size / 8f
        trackPaint.strokeWidth = stroke
        arcPaint.strokeWidth = stroke
        val radius = (size - stroke) / 2f
        oval.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius, bounds.exactCenterX() + radius, bounds.exactCenterY() + radius)
        canvas.drawOval(oval, trackPaint)
        // The -90 makes angle 0 start at 12 o'clock; the arc always spans a quarter turn.
        canvas.drawArc(oval, angle - 90f, SWEEP, false, arcPaint)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // super's result is returned, but start or stop runs even when visibility did not change.
        val changed = super.setVisible(visible, restart)
        if (visible) start() else stop()
        return changed
    }

    override fun start() {
        // The isStarted check keeps a running spin from jumping back to 0.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        // Cancelling leaves angle at its last value, so a stopped spinner keeps its position.
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {
        arcPaint.alpha = alpha
        // The ring keeps its share of the alpha: alpha 128 gives 128 × 64 / 255 = 32.
        trackPaint.alpha = alpha * TRACK_ALPHA / 255
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        arcPaint.colorFilter = colorFilter
        trackPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val ROTATION_DURATION = 1000L
        const val TRACK_ALPHA = 0x40
        const val SWEEP = 90f
    }
}
