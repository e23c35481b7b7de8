/*
 * Draws a two-state pill: a rounded rectangle filled with the primary colour and outlined in
 * white, with one of two labels centred in one half. When the bounds change, it precomputes the
 * inset outline rectangle and the text baseline, and draw only reads these values and the current
 * state. It reports itself as stateful and treats every state change as visible, so a host view
 * redraws it whenever state_checked toggles.
 */
package classmanagement.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class SwitchDrawable(
    private val context: Context,
    @StringRes
    leftTextId: Int,
    @StringRes
    rightTextId: Int,
    private val textSizeRes: Int
) : Drawable() {

    private val leftText = context.getString(leftTextId)
    private val rightText = context.getString(rightTextId)
    private val strokeColor = Color.WHITE
    private val fillColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    /**
     * Hides Drawable's own bounds, which is why draw calls getBounds() explicitly. It holds the
     * bounds inset by half the 1dp stroke, so the outline is not clipped at the edges.
     */
    private val bounds = RectF()
    private val textPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(textSizeRes)
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_medium)
        }
    }
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = DimenUtils.dpToPxFloat(1f)
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_medium)
        }
    }
    /**
     * Baseline for the label, set in onBoundsChange; it stays 0 until bounds are first set.
     */
    private var textY = 0f

    override fun draw(canvas: Canvas) {
        // One paint serves both passes. The fill is drawn first so the outline sits on top, and a
        // radius of half the full height rounds both ends.
        strokePaint.run {
            this.style = Paint.Style.FILL
            color = fillColor
            canvas.drawRoundRect(bounds, getBounds().height() / 2f, getBounds().height() / 2f, strokePaint)
            this.style = Paint.Style.STROKE
            color = strokeColor
            canvas.drawRoundRect(bounds, getBounds().height() / 2f, getBounds().height() / 2f, strokePaint)
        }

        // Integer quarter of the canvas clip width. With centred text, the checked label sits at x
        // = w and the other at 3w: for a 200px width that is 50 or 150.
        val w = canvas.clipBounds.width() / 4
        val text = if (this.state.contains(android.R.attr.state_checked)) leftText else rightText

        canvas.drawText(
            text,
            0,
            text.length,
            (if (this.state.contains(android.R.attr.state_checked)) w else w * 3).toFloat(),
            textY,
            textPaint
        )
    }

    /**
     * Alpha and colour filter reach only the label paint; the pill keeps its colours.
     */
    override fun setAlpha(alpha: Int) = with(textPaint) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        with(textPaint) {
            setColorFilter(colorFilter)
        }
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun isStateful() = true

    override fun onStateChange(state: IntArray): Boolean = true

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)

        if (bounds === null) return
        this.bounds.set(bounds)
        this.bounds.inset(DimenUtils.dpToPxFloat(1f) / 2, DimenUtils.dpToPxFloat(1f) / 2)
        // Baseline that centres the text vertically
        textY = bounds.height() / 2 - (with(textPaint.fontMetrics) {
            ascent + descent
        }) / 2f
    }
}
