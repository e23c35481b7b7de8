/*
 * Draws dotCount concentric circles that grow from the center of the bounds, fade as they near
 * maxRadius and wrap back toward minRadius. setBounds sets the center, maxRadius and evenly
 * staggered starting radii, so it has to run before draw. Each draw advances every radius by 1 dp
 * and, while animating is true, invalidates itself to request the next frame.
 */
package app.courseware.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import coroutine.DimenUtils
import kotlin.math.max

/**
 * A [Drawable] that shows animated pulsing rings.
 */
class PulseDotsDrawable(
    private val dotCount: Int = 2,
    private val dotColor: Int = Color.WHITE,
    private val minRadius: Float = 0f
) : Drawable() {

    private var maxRadius: Float = 0f
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var alpha: Int = 0xFF
    private var offset = DimenUtils.dpToPxFloat(1f)
    private val radii = MutableList(dotCount) { 0f }
    var animating = true

    val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = dotColor } }

    override fun draw(canvas: Canvas) {
        radii.forEachIndexed { index, radius ->
            paint.alpha = ((maxRadius - radius) / maxRadius * alpha).toInt()
            canvas.drawCircle(centerX, centerY, radius, paint)
            radii[index] = max((radius + offset) % maxRadius, minRadius)
        }
        if (animating) {
            invalidateSelf()
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        maxRadius = max(bounds.width(), bounds.height()) / 2f
        centerX = bounds.exactCenterX()
        centerY = bounds.exactCenterY()

        for (i in 0 until dotCount) {
            // With 2 dots, minRadius 0 and maxRadius 50, the rings start at 0 and 25.
            radii[i] = minRadius + (maxRadius - minRadius) * i / dotCount
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
