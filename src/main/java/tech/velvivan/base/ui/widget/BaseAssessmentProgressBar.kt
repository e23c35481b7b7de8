/*
 * ProgressBar that draws its current progress value as white text over the bar. A styled attribute
 * places the text either at a fixed margin from the left or starting at the horizontal centre.
 */
package tech.velvivan.base.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import app.courseware.ui.FontMetricsProvider
import coroutine.dpF
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.teacher.R

class BaseAssessmentProgressBar(context: Context, attr: AttributeSet?) : ProgressBar(context, attr, 0) {

    private var showText: Boolean = true
    private var textSize: Int = 12
    private var textMargin: Float = 8F.dpF
    private var textPosition = 0
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textMetrics by lazy(FontMetricsProvider(this))

    init {
        val array = context.obtainStyledAttributes(attr, R.styleable.BaseAssessmentProgressBar)
        showText = array.getBoolean(3, true)
        textSize = array.getInt(1, 12)
        textMargin = array.getDimension(2, 8F.dpF)
        textPosition = array.getInteger(0, 0)
        array.recycle()
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize.spToPx
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn at zero progress or when text is switched off.
        if (progress == 0 || !showText) return
        // Position 0 starts the text at textMargin. Any other value starts the text at the centre,
        // so the text begins there rather than being centred on it.
        val x = if (textPosition == 0) textMargin else (width / 2).toFloat()
        // This centres the glyphs vertically. For example, with metrics top -14 and bottom 4 and a
        // height of 40, y = 20 + 5 = 25, which puts the baseline below the midline.
        val y = height / 2F - (textMetrics.bottom + textMetrics.top) / 2
        canvas?.drawText(progress.toString(), x, y, textPaint)
    }
}
