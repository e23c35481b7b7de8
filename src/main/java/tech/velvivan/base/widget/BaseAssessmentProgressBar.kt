/*
 * Draws the current progress number in white over a standard ProgressBar, with size, margin,
 * alignment and visibility read from styled attributes. The paint is set up once in the
 * constructor; onDraw only positions and draws the text.
 */
package tech.velvivan.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.teacher.R
import units.dpToPx

class BaseAssessmentProgressBar : ProgressBar {

    var showText = true
    var textSize = 12
    var textMargin = 8f.dpToPx()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Font metrics are read on the first draw, after the constructor has set the size and
     * typeface.
     */
    private val textMetrics by lazy { textPaint.fontMetrics }
    private var textAlign = 0

    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : super(context, attributeSet, 0) {
        val attributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.BaseAssessmentProgressBar
        )
        showText = attributes.getBoolean(R.styleable.BaseAssessmentProgressBar_showText, true)
        // Read as a plain integer and converted through spToPx, so 12 means 12sp.
        textSize = attributes.getInt(R.styleable.BaseAssessmentProgressBar_textSize, 12)
        textMargin =
            attributes.getDimension(R.styleable.BaseAssessmentProgressBar_textMargin, 8f.dpToPx())
        textAlign = attributes.getInteger(R.styleable.BaseAssessmentProgressBar_textAlign, 0)
        attributes.recycle()
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize.spToPx()
        textPaint.typeface =
            ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn at progress 0.
        if (progress != 0 && showText) {
            // textAlign 0 puts the text start textMargin from the left; any other value starts the
            // text at the horizontal centre.
            val x = if (textAlign == 0) textMargin else (width / 2).toFloat()
            // Baseline that centres the glyph box vertically: with top -14 and bottom 4,
            // (bottom+top)/2 is -5, so the baseline sits 5px below the middle.
            val y = height / 2.0f - ((textMetrics.bottom + textMetrics.top) / 2)
            canvas?.drawText(progress.toString(), x, y, textPaint)
        }
    }
}
