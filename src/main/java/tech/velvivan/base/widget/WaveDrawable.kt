/*
 * Paints a wave filled down to the bottom of its bounds, at a level set as a fraction of the
 * height, drawn as one vertical line per pixel column. setBounds precomputes one wave period
 * across the width; each draw rotates that table by phaseOffset and then advances it by speed, so
 * the wave moves only when the host redraws. animateProgress eases the level to a new fraction
 * over one second through setEvaluateProgress.
 */
package tech.velvivan.base.widget

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import kotlin.math.sin
import units.dpToPx

class WaveDrawable(color: Int, private val amplitude: Int, private val speed: Int, private var phaseOffset: Int) : Drawable() {

    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.strokeWidth = 1f.dpToPx()
    }

    private var progress = 0f

    private var amplitudeRatio = 0f

    private var wavePoints = FloatArray(0)

    private var shiftedPoints = FloatArray(0)

    fun animateProgress(progress: Float) {
        if (this.progress != progress) {
            val animator = ObjectAnimator.ofFloat(this, "evaluateProgress", this.progress, progress)
            animator.duration = 1000L
            animator.start()
            // The target is stored at once, so a repeat call with the same value is ignored while
            // the first animation runs.
            this.progress = progress
        }
    }

    /**
     * Set by ObjectAnimator through reflection on the "evaluateProgress" property.
     */
    @Keep
    fun setEvaluateProgress(value: Float) {
        this.amplitudeRatio = value
    }

    override fun draw(canvas: Canvas) {
        // Water level: with bottom 200, height 200 and ratio 0.5, startY is 100.
        val startY = bounds.bottom - (bounds.height() * amplitudeRatio)
        // The two copies rotate the table left, so column i takes point (i + phaseOffset) mod
        // width; phaseOffset must stay within 0..width, which setBounds and the wrap below
        // enforce.
        System.arraycopy(wavePoints, phaseOffset, shiftedPoints, 0, wavePoints.size - phaseOffset)
        System.arraycopy(wavePoints, 0, shiftedPoints, wavePoints.size - phaseOffset, phaseOffset)
        shiftedPoints.forEachIndexed { index, point ->
            canvas.drawLine(index.toFloat(), startY - point, index.toFloat(), bounds.bottom.toFloat(), wavePaint)
        }
        phaseOffset += speed
        // Wraps to 0 rather than to the remainder: with width 300 and speed 7, 294 becomes 301 and
        // is reset to 0.
        if (phaseOffset >= bounds.width())
            phaseOffset = 0

    }

    override fun setAlpha(alpha: Int) {
        wavePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        wavePoints = FloatArray(bounds.width())
        // One full sine period across the width; each point is amplitude*sin(k*i) - amplitude, so
        // values run from -2*amplitude to 0.
        val k = (2 * Math.PI / bounds.width()).toFloat()
        wavePoints.forEachIndexed { index, _ ->
            wavePoints[index] = ((amplitude * sin((k * index).toDouble())) - amplitude).toFloat()
        }
        shiftedPoints = FloatArray(bounds.width())
        // A narrower width can leave the old offset out of range for the copies in draw.
        if (phaseOffset >= bounds.width())
            phaseOffset = 0
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wavePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reports TRANSLUCENT, since the area above the wave is left unpainted.
     */
    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
