/*
 * Draws a horizontal attention bar: a rounded track inset by equal top and bottom margins, with a
 * rounded fill on top whose width is the attention share of the track. setAttention clamps the
 * value, ignores repeats, recolours the fill from the attention gradient and invalidates. onDraw
 * re-reads the bounds and corner radius from the two supplier objects on every draw. The companion
 * exposes both margins as static accessors.
 */
package tech.velvivan.jalrivia.course.game.lanriria

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.lanriria.ShapeBoundsSupplier
import app.lanriria.ShapeCenterSupplier
import app.tree2.AttentionLevels
import color.ColorGradient
import coroutine.DimenUtils

/**
 * Horizontal attention bar of the dig-gold game: a rounded track between a top and a bottom
 * margin, filled from the left up to the attention value (0..100) in the attention colour.
 */
class AttentionProgressShape @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Both margins use the same dp value; onMeasure adds them to the bar height.
     */
    private val marginTop = DimenUtils.dpToPx(MARGIN_DP)
    private val marginBottom = DimenUtils.dpToPx(MARGIN_DP)

    private val boundsSupplier = ShapeBoundsSupplier(this)
    private val radiusSupplier = ShapeCenterSupplier(this)

    /**
     * Maps attention 0..100 to the colour of its level.
     */
    private val colorGradient = ColorGradient(context, AttentionLevels.attentionThresholds, AttentionLevels.attentionColors)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = TRACK_COLOR }
    /**
     * Starts at the colour for attention 0.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colorGradient.getColor(0f) }
    /**
     * Reused for both the track and the fill on every draw.
     */
    private val rect = RectF()

    private var attention = 0f

    fun setAttention(value: Double) {
        // 120.0 becomes 100f and -5.0 becomes 0f; the equality check runs after clamping, so a
        // repeated out-of-range value causes no redraw.
        val attention = value.toFloat().coerceIn(0f, 100f)
        if (this.attention == attention) return
        this.attention = attention
        fillPaint.color = colorGradient.getColor(attention)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 4 + 4 + 16 = 24 dp in pixels; resolveSize keeps it within the parent's limits, while
        // width takes the default size.
        val height = marginTop + marginBottom + DimenUtils.dpToPx(BAR_HEIGHT_DP)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = boundsSupplier()
        val radius = radiusSupplier()
        // The track spans the full width and is inset vertically by the margins.
        rect.set(bounds.left.toFloat(), (bounds.top + marginTop).toFloat(), bounds.right.toFloat(), (bounds.bottom - marginBottom).toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // At attention 0 only the track is drawn.
        if (attention <= 0f) return
        // The fill is never narrower than its rounded ends.
        rect.right = rect.left + (rect.width() * attention / 100f).coerceAtLeast(radius * 2)
        // For a 200 px track with radius 8, attention 30 gives a 60 px fill, and attention 2 gives
        // 16 px instead of 4.
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }

    companion object {
        private const val MARGIN_DP = 4f
        private const val BAR_HEIGHT_DP = 16f
        private val TRACK_COLOR = Color.parseColor("#33FFFFFF")

        /**
         * Static accessors for the private margins.
         */
        @JvmStatic
        fun marginTopOf(shape: AttentionProgressShape): Int = shape.marginTop

        @JvmStatic
        fun marginBottomOf(shape: AttentionProgressShape): Int = shape.marginBottom
    }
}
