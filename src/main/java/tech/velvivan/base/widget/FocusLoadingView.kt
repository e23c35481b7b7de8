/*
 * Draws a spinner of nine dots placed every 40 degrees around the view centre, whose sizes grow
 * and shrink as an animated offset sweeps round. An ObjectAnimator created on attach drives
 * setStartOffset from 0 to 360 once per second, repeating without end, and is cancelled on detach;
 * each offset change redraws the view.
 */
package tech.velvivan.base.widget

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
import tech.velvivan.jalrivia.teacher.R
import units.dpToPx

class FocusLoadingView : View {

    /**
     * Created in onAttachedToWindow, so it exists by the time onDetachedFromWindow cancels it.
     */
    private lateinit var animator: ObjectAnimator

    private val dotRadius = 4f.dpToPx()
    private val dotMargin = 36f.dpToPx()
    /**
     * 40 degrees, giving nine dots in one turn.
     */
    private val angleStep = 360 / 9f
    private val dotPaint: Paint

    /**
     * Setter for the "startOffset" ObjectAnimator property, found by reflection, so it must keep
     * this name and be public.
     */
    @Keep
    fun setStartOffset(offset: Float) {
        startOffset = offset
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint.color = ContextCompat.getColor(context, R.color.base_colorPrimary)
    }

    private var startOffset = 0.0f
    var currentAngle = 0.0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator = ObjectAnimator.ofFloat(this, "startOffset", 0f, 360f)
        animator.run {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // Starting this animator cancels any other running ObjectAnimator on the same target
            // and property.
            this.setAutoCancel(true)
        }
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Reset on every pass; it serves as the loop variable for this draw.
        currentAngle = 0f
        while (currentAngle < 360) {
            if (canvas != null) {
                // The pivot is (width/2, height/2), the view's centre.
                val rotateX = width / 2.0f
                val rotateY = height / 2.0f
                val state = canvas.save()
                canvas.rotate(-currentAngle, rotateX, rotateY)
                try {
                    // Each dot is placed on the right side, dotMargin in from the edge, and the
                    // rotation then carries it to its place on the ring.
                    var centerX = canvas.width - dotMargin
                    val centerY = canvas.height / 2.0f
                    // Triangle wave of angle plus offset: 0 at 0 degrees, full size at 180, back
                    // to 0 at 360. For angle 160 and offset 100, 260/180 is 1.44, folded to 0.56
                    // of dotRadius.
                    var radius = (currentAngle + startOffset) % 360
                    radius /= 180f
                    if (radius > 1) {
                        radius = 2 - radius
                    }
                    radius *= dotRadius
                    // Shifting left by the radius keeps every dot's right edge at the same point.
                    centerX -= radius
                    canvas.drawCircle(centerX, centerY, radius, dotPaint)
                } finally {
                    canvas.restoreToCount(state)
                }
            }
            currentAngle += angleStep
        }
    }
}
