/*
 * Drawable that fills its bounds from the bottom up to a level, using one vertical line per pixel
 * column with a sine-shaped top. setBounds precomputes one sine period across the width. Each draw
 * rotates those samples by phaseOffset into a second buffer, draws the lines and then advances the
 * phase by waveSpeed, so repeated draws make the wave scroll. animateProgress moves the level to a
 * new fraction of the height over one second.
 */
package tech.velvivan.base.ui.widget

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import app.courseware.ui.PaintFactory
import coroutine.dpF
import kotlin.math.sin

/**
 * draw resets phaseOffset to 0 when it exceeds the width (before the first setBounds or after the
 * bounds shrink), so the arraycopy calls stay in range.
 */
class WaveDrawable(@ColorInt color: Int, private val waveAmplitude: Int, private val waveSpeed: Int, private var phaseOffset: Int) : Drawable() {
    private var waveSamples: FloatArray = FloatArray(0)
    private var shiftedSamples: FloatArray = FloatArray(0)
    /**
     * Holds the last requested target, not the value being animated.
     */
    private var progress: Float = 0.0F
    /**
     * A fraction of the bounds height, written by the animator through setEvaluateProgress.
     */
    private var waveHeight: Float = 0.0F
    val wavePaint = PaintFactory.createPaint(Paint.ANTI_ALIAS_FLAG, color).apply {
        strokeWidth = 1F.dpF
    }

    fun animateProgress(value: Float) {
        // progress takes the target at once, so a call made during an animation starts from the
        // previous target rather than from the level on screen.
        if (progress != value) {
            ObjectAnimator.ofFloat(this, "evaluateProgress", progress, value).apply {
                duration = 1000L
            }.start()
            progress = value
        }
    }

    @Suppress("UNUSED", "RedundantModifier")
    @Keep
    fun setEvaluateProgress(value: Float) {
        waveHeight = value
    }

    override fun draw(canvas: Canvas) {
        if (phaseOffset > waveSamples.size) {
            phaseOffset = 0
        }
        val startDistance = waveSamples.size - phaseOffset
        // Rotates the samples left by phaseOffset. With width 100 and offset 30, shifted[0..69] =
        // samples[30..99] and shifted[70..99] = samples[0..29].
        System.arraycopy(waveSamples, phaseOffset, shiftedSamples, 0, startDistance)
        System.arraycopy(waveSamples, 0, shiftedSamples, startDistance, phaseOffset)

        val start = bounds.bottom.toFloat()
        // For example, bottom 200, height 200 and waveHeight 0.25 put the level at 150.
        val currentHeight = start - bounds.height() * waveHeight
        // Samples are never above 0, so each line starts at or below the level and runs down to
        // bounds.bottom.
        shiftedSamples.forEachIndexed { i, y ->
            canvas.drawLine(i.toFloat(), currentHeight - y, i.toFloat(), start, wavePaint)
        }
        // Because the phase advances here, the wave moves only as often as something redraws the
        // drawable.
        phaseOffset += waveSpeed
        if (phaseOffset >= bounds.width()) {
            phaseOffset = 0
        }
    }

    override fun setAlpha(alpha: Int) {
        wavePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        val width = bounds.width()
        // calculate sin value
        waveSamples = FloatArray(width)
        val stepSize = (2 * Math.PI / width).toFloat()
        repeat(width) {
            // Samples run from 0 at the crest to -2 × waveAmplitude at the trough. With amplitude
            // 10 and width 100, index 25 gives 0 and index 75 gives -20.
            waveSamples[it] = (waveAmplitude * sin((it * stepSize).toDouble()) - waveAmplitude).toFloat()
        }
        shiftedSamples = FloatArray(width)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wavePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        // Reported as translucent whatever the colour or alpha.
        return PixelFormat.TRANSLUCENT
    }
}
