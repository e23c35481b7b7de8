/*
 * Draws a white rounded card with a blurred outer shadow, a coloured strip across its top and a
 * white label centred on the strip. setBounds must run before draw, because it fills in the inset
 * card rectangle that every drawing step and the text position read. The paints are created lazily
 * on first draw. The fill paint is reused for the card and for the strip, so draw resets its
 * colour, path effect and transfer mode each time.
 */
package jalrivia.account.popup

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import coroutine.DimenUtils
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.teacher.R

class LabelDrawable(context: Context, private val padding: Int) : Drawable() {
    private val fillRect = Rect()
    private val boundsRect = Rect()
    /**
     * Fraction of the card height covered by the top strip: a 500 px high card gets a strip 77 px
     * high.
     */
    private val fillRatio = 0.154f
    private val cornerRadius = DimenUtils.dpToPxFloat(28f)
    /**
     * The blur radius equals the padding, so the outer shadow fits inside the margin that
     * setBounds leaves around the card.
     */
    private val shadowRadius = padding.toFloat()

    private val backgroundColor = Color.WHITE
    private val fillColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val label = context.getText(R.string.user_login_teacher).toString()

    private val fillPaint = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val shadowPaint = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.user_login_card_shadow_color)
            maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER)
            pathEffect = CornerPathEffect(cornerRadius)
        }
    }
    private val textPaint = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = spToPx(24f)
            textAlign = Paint.Align.CENTER
            // Offset that centres the text vertically on its draw position
            val metrics = fontMetrics
            this@LabelDrawable.baseline = -(metrics.ascent + metrics.descent) / 2
        }
    }

    private var baseline = 0f

    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        try {
            fillPaint.value.color = backgroundColor
            // The corner path effect rounds the rectangle's corners, which turns the plain card
            // into a rounded one.
            fillPaint.value.pathEffect = CornerPathEffect(cornerRadius)
            canvas.drawRect(boundsRect, fillPaint.value)
            canvas.drawRect(boundsRect, shadowPaint.value)

            boundsRect.run {
                fillRect.set(
                    left,
                    top,
                    right,
                    top + (fillRatio * height()).toInt()
                )
            }
            fillPaint.value.color = fillColor
            fillPaint.value.pathEffect = null
            // SRC_ATOP draws the square strip only where the rounded card is already drawn, so the
            // strip takes the card's top corners.
            fillPaint.value.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            canvas.drawRect(fillRect, fillPaint.value)
            // Resetting the transfer mode keeps the next draw's card fill from using SRC_ATOP.
            fillPaint.value.xfermode = null
        } finally {
            canvas.restoreToCount(count)
        }
        // Initialise the text paint first so the baseline is known before it is read
        val paint = textPaint.value
        canvas.drawText(
            label,
            boundsRect.width() / 2f + padding,
            fillRatio * (boundsRect.height() - padding) + baseline,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * Reported as translucent because the corners and the shadow leave partly transparent pixels.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        boundsRect.set(left, top, right, bottom)
        // Insetting by the padding leaves room on every side for the shadow blur.
        boundsRect.inset(padding, padding)
    }
}
