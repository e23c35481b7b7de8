/*
 * Shows a contact check as a circle that starts as a start-button icon. The first attention update
 * switches to a grey disc with a progress arc and a percentage. Attention values drive
 * targetProgress, which animates progress; reaching 100 starts a ring that fills the disc inward,
 * then grows the start button back to full size, marking detection successful. When attention
 * drops to zero after success, the reveal and button are reset so the sequence can repeat. The
 * three animated properties are linked only through their setters, so the order of those setters
 * matters.
 */
package tech.velvivan.jalrivia.training.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import app.norvotor.FocusView
import coroutine.dp
import kotlin.math.abs
import kotlin.math.min
import tech.velvivan.jalrivia.teacher.R

class HeadbandContactDetectView(context: Context, attrs: AttributeSet?) : FocusView(context, attrs, 0) {
    private var centerX = 0f
    private var centerY = 0f

    private var radius = 0f

    private var textY = 0f
    private var percentTextY = 0f

    private var detectSuccess = false

    // Set by reflection from the reveal animator
    private var revealProgress = 0f
        @Keep set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    // Set by reflection from the start button animator
    private var startBtnScale = 0f
        @Keep set(value) {
            if (field != value) {
                field = value
                // Only reaching full scale marks detection as successful. Going back to 0 does not
                // clear the flag; onAttentionUpdated clears it itself.
                if (value == 1f) {
                    detectSuccess = true
                }
                invalidate()
            }
        }

    // Set by reflection from the target progress animator
    private var progress = 0
        @Keep set(value) {
            if (field != value) {
                field = value
                invalidate()
                // Full progress chains two animations: the 600ms reveal ring, then, when its
                // fraction reaches 1, the start button growing from 0 to full size with the
                // animator's default duration.
                if (value == 100) {
                    // The property names passed here must match the @Keep setters above, since
                    // ObjectAnimator looks them up by name.
                    ObjectAnimator.ofFloat(this, "revealProgress", 0f, 1f).apply {
                        duration = 600
                        addUpdateListener {
                            if (it.animatedFraction == 1f) {
                                ObjectAnimator.ofFloat(this@HeadbandContactDetectView, "startBtnScale", 0f, 1f).start()
                            }
                        }
                    }.start()
                }
            }
        }

    /**
     * Animates progress from its current value, which may be mid-animation, instead of jumping,
     * and stores the target only after the animator has started.
     */
    var targetProgress = 0
        set(value) {
            if (field != value) {
                val currentProgress = progress
                ObjectAnimator.ofInt(this, "progress", currentProgress, value).apply {
                    // 20ms per percentage point, so 0 to 90 takes 1800ms and 90 to 100 takes
                    // 200ms.
                    duration = abs(currentProgress - value) * 2000L / 100
                    interpolator = DecelerateInterpolator()
                }.start()
                field = value
            }
        }

    private val arcRect = RectF()

    private val greyColor = ContextCompat.getColor(context, R.color.base_colorPrimaryGrey)
    private val primaryColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val textColor = Color.WHITE
    private val text = context.getString(R.string.training_contact_detection)

    private val bitmapDrawable by lazy { context.resources.getDrawable(R.drawable.training_start_button, null) }
    private val bitmapBounds = Rect()

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER } }

    private var showIcon = true

    fun setDetectSuc(success: Boolean) {
        detectSuccess = success
    }

    override fun onAttentionUpdated(newAttention: Int) {
        // The first attention update replaces the icon with the progress ring.
        if (showIcon) {
            showIcon = false
            invalidate()
        }
        // Zero attention holds the ring at 90 percent, and any other value drives it to 100, which
        // triggers the reveal. After a success, zero attention also clears the reveal and the
        // button so the sequence can run again.
        if (newAttention == 0) {
            targetProgress = 90
            if (detectSuccess) {
                revealProgress = 0f
                startBtnScale = 0f
                detectSuccess = false
            }
        } else {
            targetProgress = 100
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w.toFloat() / 2
        centerY = h.toFloat() / 2
        // The circle is the largest that fits the smaller dimension; the arc is inset 2dp so its
        // stroke stays inside the circle.
        radius = min(centerX, centerY)
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        arcRect.inset(dp(2f), dp(2f))
        // The label's baseline is raised so its lowest glyph point touches the center, and the
        // percentage's baseline is lowered so its top touches it, stacking the two lines around
        // the center.
        textY = centerY - paint.fontMetrics.bottom
        percentTextY = centerY - paint.fontMetrics.top
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        if (showIcon) {
            bitmapBounds.set((centerX - radius).toInt(), (centerY - radius).toInt(), (centerX + radius).toInt(), (centerY + radius).toInt())
            bitmapDrawable.bounds = bitmapBounds
            bitmapDrawable.draw(canvas)
        } else {
            // The grey disc, arc and text are skipped once the reveal ring covers the whole disc.
            if (revealProgress != 1f) {
                paint.style = Paint.Style.FILL
                paint.color = greyColor
                canvas.drawCircle(centerX, centerY, radius, paint)
                paint.color = primaryColor
                paint.strokeWidth = dp(2f)
                paint.style = Paint.Style.STROKE
                // The arc starts at 12 o'clock; progress 50 sweeps 180 degrees clockwise.
                canvas.drawArc(arcRect, -90f, progress.toFloat() / 100 * 360, false, paint)

                paint.style = Paint.Style.FILL
                paint.color = textColor
                canvas.drawText(text, centerX, textY, paint)
                canvas.drawText("$progress%", centerX, percentTextY, paint)
            }

            // The ring stops being drawn once the start button has reached full size.
            if (revealProgress != 0f && startBtnScale != 1f) {
                paint.color = primaryColor
                paint.style = Paint.Style.STROKE
                // Stroke width grows with revealProgress and the circle's radius shrinks by half
                // of it, so the ring fills inward from the edge; at 1 it covers the whole disc.
                val ringWidth = revealProgress * radius
                paint.strokeWidth = ringWidth
                canvas.drawCircle(centerX, centerY, radius - ringWidth / 2, paint)
            }

            if (startBtnScale != 0f) {
                val scaledRadius = radius * startBtnScale
                val scaledBitmapLeft = (centerX - scaledRadius).toInt()
                val scaledBitmapTop = (centerY - scaledRadius).toInt()
                val scaledBitmapRight = (centerX + scaledRadius).toInt()
                val scaledBitmapBottom = (centerY + scaledRadius).toInt()
                // Early in the scale animation the bounds can round to zero width or height. The
                // drawable is then skipped, and because this is the last step, returning skips
                // nothing else.
                if (scaledBitmapLeft == scaledBitmapRight || scaledBitmapTop == scaledBitmapBottom) {
                    return
                }
                bitmapBounds.set(scaledBitmapLeft, scaledBitmapTop, scaledBitmapRight, scaledBitmapBottom)
                bitmapDrawable.bounds = bitmapBounds
                bitmapDrawable.draw(canvas)
            }
        }
    }

    companion object {
        private val DEFAULT_PROGRESS = 0
    }
}
