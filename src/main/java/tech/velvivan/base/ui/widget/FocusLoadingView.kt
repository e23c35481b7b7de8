/*
 * Loading indicator that draws nine dots spaced 40 degrees apart around the view's centre. While
 * the view is attached, an animator sweeps a phase offset from 0 to 360 once a second. onDraw
 * derives each dot's radius from its angle plus that offset, so the largest dot appears to travel
 * around the ring as the offset setter invalidates the view.
 */
package tech.velvivan.base.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import coroutine.dpF
import tech.velvivan.jalrivia.teacher.R

class FocusLoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val dotRadius: Float = 4F.dpF
    private val dotInset: Float = 36F.dpF
    /**
     * 360 / 9 = 40 degrees, which places the dots at 0, 40, and so on up to 320.
     */
    private val angleStep: Float = 360f / 9
    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_colorPrimary)
    }
    private var startOffset: Float = 0.0f
    private var currentAngle = 0.0f
    private lateinit var animator: ObjectAnimator

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator drives the public setter by the property name "startOffset", which is why
        // that setter is kept. The animator is created on attach and cancelled on detach.
        animator = ObjectAnimator.ofFloat(this, "startOffset", 0f, 360f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // Starting this animator cancels any other running animator on the same target and
            // property.
            setAutoCancel(true)
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    @Suppress("unused", "RedundantModifier")
    @Keep
    fun setStartOffset(value: Float) {
        startOffset = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Reset on every pass because the loop advances this field in place.
        currentAngle = 0f
        while (currentAngle < 360) {
            if (canvas != null) {
                val cy = (height / 2.0f)
                val cx = (width / 2.0f)
                val saved = canvas.save()
                // each dot is drawn at the right edge and rotated around the view's centre
                canvas.rotate(-currentAngle, cx, cy)
                try {
                    // Adds the offset to the angle, wraps the sum to 0..360 and scales it to 0..2.
                    // progress then folds it into a triangle wave that is 0 at a sum of 0 and 1 at
                    // a sum of 180.
                    val hAngle = (currentAngle + startOffset) % 360 / 180
                    val progress = if (hAngle > 1) {
                        2 - hAngle
                    } else {
                        hAngle
                    }
                    // For example, angle 80 with offset 190 gives 270, so h = 1.5 and progress =
                    // 0.5. The result is a 2dp dot, half the 4dp maximum.
                    val radius = progress * dotRadius
                    // The dot's right edge stays dotInset from the right canvas edge at any size,
                    // and the rotation then carries it around the centre.
                    canvas.drawCircle(canvas.width - dotInset - radius, canvas.height / 2.0f, radius, dotPaint)
                } finally {
                    // Restoring in finally undoes the rotation, so each dot rotates from the
                    // unrotated canvas instead of rotations piling up.
                    canvas.restoreToCount(saved)
                }
            }
            currentAngle += angleStep
        }
    }
}
