/*
 * Draws a vertical attention gauge: a title, tick labels 100, 65, 35 and 0 down the left, a
 * rounded background and a gradient bar filled from the bottom. onSizeChanged lays everything out
 * and resets the bar to zero height. onAttentionUpdated raises the bar's top in proportion to a 0
 * to 100 value, and onDraw paints the cached geometry. Because barHeight is zero until a size
 * change, attention updates only show once the view has been sized.
 */
package tech.velvivan.jalrivia.training.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.norvotor.FocusView
import coroutine.dp
import tech.velvivan.jalrivia.teacher.R

class FocusBar(context: Context, attrs: AttributeSet?) : FocusView(context, attrs, 0) {

    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var horizontalOffset = 0f
    val gradientColors = intArrayOf(ContextCompat.getColor(context, R.color.training_focusBarBottom), ContextCompat.getColor(context, R.color.training_focusBarTop))
    private val gradientDrawable: GradientDrawable by lazy {
        GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors).apply {
            cornerRadius = dp(10f)
        }
    }
    val bottomPadding = dp(30f)

    private var barHeight = 0f
    val backgroundRect = RectF()
    val barBounds = Rect()
    var titleX = 0f
    var titleY = 0f
    val tickYPositions = mutableListOf<Float>()
    val tickValues = listOf(100, 65, 35, 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centers an 80dp-wide column horizontally; onDraw translates to this offset before
        // drawing the background and bar.
        horizontalOffset = (w - dp(80f)) / 2
        barHeight = h - bottomPadding
        backgroundRect.set(0f, 0f, dp(80f), barHeight)
        // The bar starts empty, with top and bottom both at barHeight; onAttentionUpdated keeps
        // this bottom fixed.
        barBounds.set(0, barHeight.toInt(), dp(80f).toInt(), barHeight.toInt())
        titleX = dp(-28f) + horizontalOffset
        val titleYOffset = (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
        titleY = dp(25f) / 2 - titleYOffset
        val tickStartY = dp(25f) / 2 + bottomPadding - titleYOffset
        tickYPositions.clear()
        // Ticks run linearly from tickStartY for 100 down by barHeight minus 25dp for 0. For 65,
        // (barHeight - 25dp) / -100 * -35 gives 0.35 of that span below the first tick. The
        // formula would also give tickStartY for index 0.
        tickValues.forEachIndexed { index, value ->
            if (index == 0) {
                tickYPositions.add(tickStartY)
            } else {
                // totalHeight ----- total value
                // tickYHeight  ---- deltaValue
                tickYPositions.add((barHeight - dp(25f)) / (tickValues.last() - tickValues.first()) * (value - tickValues.first()) + tickStartY)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            val saveCount = canvas.save()
            try {
                // draw title text
                paint.color = ContextCompat.getColor(context, R.color.base_textColorPrimary)
                canvas.drawText(context.getText(R.string.training_focus_bar_title).toString(), titleX, titleY, paint)

                // draw tick text
                paint.color = ContextCompat.getColor(context, R.color.base_textColorPrimary)
                canvas.translate(horizontalOffset + dp(-36f), 0f)
                tickYPositions.forEachIndexed { index, y ->
                    canvas.drawText(tickValues[index].toString(), 0f, y, paint)
                }

                // Undoes the tick label shift, leaving x at horizontalOffset, and moves down by
                // bottomPadding so the background and bar end at the view's bottom edge.
                canvas.translate(-dp(-36f), bottomPadding)
                // draw background
                paint.color = ContextCompat.getColor(context, R.color.base_background)
                canvas.drawRoundRect(backgroundRect, dp(10f), dp(10f), paint)

                // draw progress bar
                gradientDrawable.bounds = barBounds
                gradientDrawable.draw(canvas)
            } finally {
                // Returns the canvas to its state before this method's translations.
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun onAttentionUpdated(newAttention: Int) {
        // Only the top moves: with barHeight 300 and attention 40 the top becomes 300 - 0.4 * 300
        // = 180, giving a 120 pixel bar.
        barBounds.set(
            barBounds.left,
            (barBounds.bottom - newAttention.toFloat() / 100 * barHeight).toInt(),
            barBounds.right,
            barBounds.bottom
        )
        invalidate()
    }
}
